/*
 * Decodes bitmaps and keeps them in one static in-memory LRU cache, sized in kilobytes and shared
 * by all instances. findOrCreateBitmapHolder stores the Activity in a static field that every
 * other method relies on for resources and the package name, so it must be called first. The
 * setBitmap variants serve a cache hit at once; on a miss they show a loading image and decode in
 * a BitmapDecoderTask, whose callback sets the view and caches the result. The loadBitmapSynch
 * variants decode on the calling thread instead. A bitmap is cached only when its path contains
 * "<package>/files", since extractKey returns null otherwise.
 */
package com.brimemex.dataholders;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.brimemex.ddg_pocket_guidelines.MainActivity;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.utils.io.BitmapDecoderAdapter;
import com.brimemex.utils.io.BitmapDecoderTask;
import com.brimemex.utils.io.BitmapsManager;

/**
 * Retained fragment that decodes bitmaps and keeps them in a shared in-memory
 * LRU cache, keyed by their path under the application's files directory.
 */
public class BitmapsHolder extends Fragment
{
	/**
	 * Shared by every instance and measured in kilobytes, so its capacity is an eighth of the VM
	 * heap limit in KB, e.g. 32768 for a 256 MB heap.
	 */
	private static LruCache<String, Bitmap> bitmapsMemoryCache ;
	
	private static final String TAG = "BitmapHolder";
	private static Activity activity;

	public BitmapsHolder()
	{
		// A cache that holds entries survives a new instance, but a null or empty one is replaced
		// by a new cache.
		if (bitmapsMemoryCache == null || bitmapsMemoryCache.size()<= 0) {

	    // Get max available VM memory, exceeding this amount will throw an
	    // OutOfMemory exception. Stored in kilobytes as LruCache takes an
	    // int in its constructor.
	    final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
	
	    // Use 1/8th of the available memory for this memory cache.
	     bitmapsMemoryCache =
	            new LruCache<String, Bitmap>(maxMemory / 8) {
	
	        @Override
	        protected int sizeOf(String key, Bitmap value) {
	            // The cache size will be measured in kilobytes rather than
	            // the number of items.
	        	if(value!=null)
	        	return value.getByteCount() / 1024;
	        	
	        	// A null value counts as zero KB. Because of the integer division, any bitmap
	        	// under 1024 bytes also counts as zero, and a 100x100 ARGB_8888 bitmap (40000
	        	// bytes) counts as 39.
	        	return 0;
	        }
	    };
		}
	}

	public static void reset()
	{
		bitmapsMemoryCache = null;
		// This instance is thrown away; it is created only so the constructor builds a fresh cache
		// after the old one is dropped.
		new BitmapsHolder();
	}
	public static BitmapsHolder findOrCreateBitmapHolder(Activity act)
	{
		activity = act;
		// Looks up the holder by tag, so once the transaction has run, later calls get the same
		// fragment instead of adding another.
		BitmapsHolder bh = (BitmapsHolder) activity.getFragmentManager().findFragmentByTag(TAG);
        if (bh == null) {
        	bh = new BitmapsHolder();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, where commit() would throw.
            activity.getFragmentManager().beginTransaction().add(bh, TAG).commitAllowingStateLoss();
        }

        return bh;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// retain this fragment
		setRetainInstance(true);
	}

	private void saveBitmap(String path, Bitmap drawable) {
		 
	    if (drawable!= null) {
	    	String anObj = extractKey(path);
			// The first bitmap stored under a key is kept, and later ones for the same key are
			// ignored.
			if (anObj != null && bitmapsMemoryCache.get(anObj) == null)
			{
				bitmapsMemoryCache.put(anObj, drawable);
			}
	    	
	    }
	}

	private Bitmap retrieveBitmap(String path) {
	    // Returns null both on a cache miss and when the path lies outside the app's files
	    // directory.
	    return  extractKey(path) != null?
	            bitmapsMemoryCache.get(extractKey(path)) : null;
	}

	public <E extends View> void setBitmap(E image, final String path, int iconHeight)
	{
		try
		{
			Bitmap drawable = retrieveBitmap(path);
			if(drawable==null)
			{
				if(image instanceof ImageView)
				{
					((ImageView)image).setImageResource(R.drawable.animation_loading);
				}
				// The icon height is passed as a second string parameter, next to the path.
				BitmapDecoderTask<String> task = new BitmapDecoderTask<String>(activity, new BitmapDecoderAdapter()
				{
					@Override
					public void onBitmapDecodeComplete(BitmapDrawable bitmapDrawable)
					{
						
						if(bitmapDrawable!=null && image!=null)
						{
							if(image instanceof ImageView)
							{
								((ImageView)image).setImageDrawable(null);
							}
							// Here we are creating a bitmapDrawable to avoid problem on some
							// device on which two views simultaneously don't share drawable.
							ResourceManager.setDrawable(image, new BitmapDrawable(BitmapsHolder.activity.getResources(), bitmapDrawable.getBitmap()));
						}
						// The result is cached whenever it decoded, even if the view was null.
						if(bitmapDrawable!= null)
						saveBitmap(path, bitmapDrawable.getBitmap());
					}
					
				});
				task.execute(path, String.valueOf(iconHeight));
			}
			else
			{
				// Each use gets its own BitmapDrawable around the shared cached Bitmap.
				ResourceManager.setDrawable(image, new BitmapDrawable(activity.getResources(), drawable));
			}
		}
		catch (Exception e)
		{
			// Reports the failure through the current activity when it implements the listener.
			if (activity instanceof ResourceNotFoundOrCorruptListener)
				((ResourceNotFoundOrCorruptListener) activity).onResourceNotFoundOrCorrupt(e.getMessage() +" ");
			// Covers failures that happen while the decode is being started. Errors inside the
			// task's callback happen later, outside this try.
			e.printStackTrace();
		}
	}
	
	public <E extends View> void setBitmap(E imageView, String path)
	{
		// A null path does nothing, so the view keeps whatever it showed before.
		if (path != null)
			setBitmap(imageView, path, activity.getResources().getInteger(R.integer.icon_height));
	}
	
	public void setBitmapWithoutBound(View image, final String path)
	{
		Bitmap drawable = retrieveBitmap(path);
		if(drawable==null)
		{
			if(image instanceof ImageView)
			{
				((ImageView)image).setImageResource(R.drawable.animation_loading);
			}
			BitmapDecoderTask<String> task = new BitmapDecoderTask<String>(activity, new BitmapDecoderAdapter()
			{

				@Override
				public void onBitmapDecodeComplete(BitmapDrawable bitmapDrawable)
				{
					if(bitmapDrawable!=null  && image!=null)
					{
						ResourceManager.setDrawable(image, bitmapDrawable);
						// Clears the loading image that was set on the ImageView before decoding
						// began.
						if(image instanceof ImageView)
						{
							((ImageView)image).setImageDrawable(null);
						}
					}
					if(bitmapDrawable!= null)
						saveBitmap(path, bitmapDrawable.getBitmap());
				}
				
			});
			// Unlike setBitmap, no height is passed to the task.
			task.execute(path);
		}
		else
		{
			ResourceManager.setDrawable(image, new BitmapDrawable(activity.getResources(), drawable));
			if(image instanceof ImageView)
			{
				((ImageView)image).setImageDrawable(null);
			}
		}
	}

	public void setNinePathBitmapWithoutBound(View image, String path)
	{
		Bitmap drawable = retrieveBitmap(path);
		// Only a cached bitmap is used; on a miss nothing is decoded and the view is left
		// unchanged.
		if (drawable!=null)
		{
			BitmapDrawable ninePatchDrawable = BitmapsManager.getNinePatchDrawable(activity.getResources(), drawable);
			ResourceManager.setDrawable(image, ninePatchDrawable);
			if(image instanceof ImageView)
			{
				((ImageView)image).setImageDrawable(null);
			}
		}

	}
	
	public void doBitmapTask(BitmapDecoderTask.BitmapDecodeListener adapter)
	{
		BitmapDecoderTask<String> task = new BitmapDecoderTask<String>(activity, adapter);
		// Runs with no parameters, so the listener supplied by the caller does all the work.
		task.execute();
	}
	
	/**
	 * Decodes the bitmap in a background task and stores it in the cache.
	 * 
	 * @param path
	 */
	public void loadBitmap(final String path)
	{
		// Only warms the cache: no view is touched, and a path already cached starts no task.
		Bitmap drawable = retrieveBitmap(path);
		if(drawable==null)
		{
			BitmapDecoderTask<String> task = new BitmapDecoderTask<String>(activity, new BitmapDecoderAdapter()
			{
				@Override
				public void onBitmapDecodeComplete(BitmapDrawable bitmapDrawable)
				{
					if(bitmapDrawable!=null)
						saveBitmap(path, bitmapDrawable.getBitmap());
				}
			});
			task.execute(path);
		}
	}
	

	public BitmapDrawable loadBitmapSynch(String path)
	{
		Bitmap bitmapDrawable = retrieveBitmap(path);
		// Paths containing "null/" are not decoded, and the result then wraps a null bitmap.
		if (bitmapDrawable == null && !path.contains("null/"))
		{
			bitmapDrawable = BitmapsManager.
					decodeSampledBitmapDrawableInDp(activity.getResources(),path, activity.getResources().getInteger(R.integer.icon_height)).getBitmap();
			if(bitmapDrawable!= null)
			saveBitmap(path,bitmapDrawable);
		}
		return new BitmapDrawable(activity.getResources(), bitmapDrawable);
	}
	public BitmapDrawable loadBitmapSynchWithoutBound(String path)
	{
		Bitmap drawable = retrieveBitmap(path);
		if (drawable == null)
		{
			// Uses a fixed height of 32 dp in place of the icon_height resource.
			int dp = 32;
			drawable = BitmapsManager.
					decodeSampledBitmapDrawableInDp(activity.getResources(),path, dp).getBitmap();
			if(drawable!= null)
			saveBitmap(path, drawable);
		}
		return new BitmapDrawable(activity.getResources(), drawable);
	}
	/**
	 * Use this method to get Synchronous bitmap drawable
	 * 
	 * @param path
	 * @param myIconHeight
	 */
	public BitmapDrawable loadBitmapSynch(String path, int myIconHeight)
	{
		Bitmap drawable = retrieveBitmap(path);
		if(drawable == null)
		{
			drawable = BitmapsManager.decodeSampledBitmapDrawableInDp(activity.getResources(), path, myIconHeight).getBitmap();
			if(drawable!= null)
			saveBitmap(path, drawable);
		}
		return new BitmapDrawable(activity.getResources(), drawable);
	}
	
	/**
	 * Use this method to get Synchronous bitmap drawable
	 * 
	 * @param path
	 * @param height
	 * @param width
	 */
	public BitmapDrawable loadBitmapSynch(String path, int height, int width)
	{
		Bitmap drawable = retrieveBitmap(path);
		if(drawable==null)
		{
			drawable = new BitmapDrawable(activity.getResources(), BitmapsManager.decodeSampledBitmap(path, height, width)).getBitmap();
			if(drawable!= null)
			saveBitmap(path, drawable);
		}
		return new BitmapDrawable(activity.getResources(), drawable);
	}

	private String extractKey(String path) {
		String separater = activity.getPackageName() +"/files";
		// For a path ending in "<package>/files/img/a.png", the key is
		// "<package>/files/img/a.png", so the same file reached through different prefixes shares
		// one entry.
		if(path.contains(separater))
			return path.substring(path.indexOf(separater));
		
		return null;
	}
	
	private Bitmap decodeImageFromBase64(String tempFilePath, String stringBase64)
	{
		// The cache is keyed by tempFilePath, so the base64 text is decoded only when that path is
		// not cached yet.
		Bitmap bitmapDrawable = retrieveBitmap(tempFilePath);
		if (bitmapDrawable== null)
		{
			byte[] decodedString = Base64.decode(stringBase64, Base64.DEFAULT);
			// BitmapFactory returns null for bytes that are not an image, and nothing is cached
			// then.
			bitmapDrawable = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			if(bitmapDrawable!= null)
			saveBitmap(tempFilePath,bitmapDrawable);
		}
		return bitmapDrawable;
	}
	public void setBitmapWithoutBoundFromBase64(View image, final String path, final String string64)
	{
		Bitmap drawable = retrieveBitmap(path);
		if(drawable==null)
		{
			if(image instanceof ImageView)
			{
				((ImageView)image).setImageResource(R.drawable.animation_loading);
			}
			// The base64 string is handed to the task as its data, and the path serves only as the
			// cache key.
			BitmapDecoderTask<String> task = new BitmapDecoderTask<String>(activity, string64, new BitmapDecoderAdapter<String>()
			{

				@Override
				public void onBitmapDecodeComplete(BitmapDrawable bitmapDrawable)
				{
					if(bitmapDrawable!=null && image!=null)
					{
						ResourceManager.setDrawable(image, bitmapDrawable);
						if(image instanceof ImageView)
						{
							((ImageView)image).setImageDrawable(null);
						}
					}
					if(bitmapDrawable!= null)
						saveBitmap(path,bitmapDrawable.getBitmap());
				}

				@Override
				public BitmapDrawable onBitmapDecode(String data)
				{
					// Decodes through decodeImageFromBase64, which caches the bitmap itself, so
					// the saveBitmap in the completion callback finds the entry already there and
					// skips it.
					return new BitmapDrawable(getResources(), decodeImageFromBase64(path, data));
				}
				
			});
			task.execute();
		}
		else
		{
			ResourceManager.setDrawable(image, new BitmapDrawable(activity.getResources(), drawable));
			if(image instanceof ImageView)
			{
				((ImageView)image).setImageDrawable(null);
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ResourceNotFoundOrCorruptListener listener = (ResourceNotFoundOrCorruptListener) context;
	}
}
