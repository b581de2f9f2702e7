package com.brimemex.infoview.infoviewscreen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.newstool.NewsDataBaseHandler;
import com.brimemex.newstool.NewsToolManager;

import java.io.File;
import java.util.ArrayList;

class InfoViewGridAdapter extends BaseAdapter{
	private final Activity context;
	private final ArrayList<InfoViewProfile> infoViewProfiles;
	private final NewsToolManager newsToolManager;
	private final BitmapsHolder bitmapsHolder;
	private String path ;
	private String densityFolder = "hdpi";
	private TextView notification;

	public InfoViewGridAdapter(final Activity context,ArrayList<InfoViewProfile> infoViewProfiles) {
		super();
		this.context = context;
		ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener =(ResourceNotFoundOrCorruptListener)context;
		this.infoViewProfiles = infoViewProfiles;
		newsToolManager = new NewsToolManager(context);
		setSizes();
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(context);
		StringBuilder missingImagesList= new StringBuilder();
		if(AppCommonUI.getInstance().getDesignInformation().isNewInhouseDesign()) {
			path = Constants.getInfoScreenImagesPath() +File.separator+densityFolder+File.separator+"background_shadow.png";
			if (!new File(path).exists()) {
				missingImagesList.append(path+"\n");
			}
	}
}

	@Override
	public int getCount() {
		return infoViewProfiles.size();
	}

	@Override
	public Object getItem(int position) {
		return infoViewProfiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override 
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ListRowHolder listRowHolder;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_info_view_grid_item, parent, false);
			listRowHolder = new ListRowHolder(); 
			listRowHolder.infoViewImage = (ImageView) convertView.findViewById(R.id.infoImage);
			convertView.setTag(listRowHolder);
		} else {
			listRowHolder = (ListRowHolder) convertView.getTag();
		}	
		path = Constants.getInfoScreenImagesPath() +File.separator+densityFolder+File.separator+infoViewProfiles.get(position).image+".png";
		bitmapsHolder.setBitmapWithoutBound(listRowHolder.infoViewImage,path);
		listRowHolder.id=infoViewProfiles.get(position).getId();
		listRowHolder.extra=infoViewProfiles.get(position).getExtra();
		listRowHolder.googleLogName=infoViewProfiles.get(position).getGoogleLogName();
		// Unread news badge on the item with id 8
		if(listRowHolder.id==8 && newsToolManager.getUnreadNewsCounter()>0){
			notification=(TextView) convertView.findViewWithTag("notification");
			if (notification==null) {
				notification=new TextView(context);
				notification.setTag("notification");
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				param.topMargin = Constants.getDpValue(10);
				param.leftMargin = convertView.getWidth()-notification.getWidth();
				notification.setLayoutParams(param);
				notification.setGravity(Gravity.CENTER);
				notification.setPadding(15, 0, 15, 0);
				notification.setTextColor(Color.WHITE);
				notification.setText(String.valueOf(new NewsDataBaseHandler(context).getAllNewsUnReadCount()));
				((ViewGroup)convertView).addView(notification);
				final View convertViewTemp = convertView;
				convertViewTemp.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {	
					@Override
					public void onLayoutChange(View arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8) {
						RelativeLayout.LayoutParams param=(RelativeLayout.LayoutParams)notification.getLayoutParams();
						param.leftMargin = convertViewTemp.getWidth()-notification.getWidth()-param.topMargin;
						if(param.leftMargin<1){
							param.leftMargin=notification.getWidth()+param.topMargin;
						}
						int size=notification.getWidth()>notification.getHeight()?notification.getWidth():notification.getHeight();
						param.height=size;
						param.width=size;
						Drawable d=ResourceManager.createRectangleShape(new int[] {Color.RED}, new int[] {4,Color.WHITE}, notification.getWidth()-10);
						ResourceManager.setDrawable(notification, d);
					}
				});							 
			}
			else {
				RelativeLayout.LayoutParams param=(RelativeLayout.LayoutParams)notification.getLayoutParams();
				param.leftMargin = convertView.getWidth()-notification.getWidth()-param.topMargin;
				notification.setText(String.valueOf(new NewsDataBaseHandler(context).getAllNewsUnReadCount()));
			}
		}
		if(AppCommonUI.getInstance().getDesignInformation().isNewInhouseDesign()) {
			String backgroundPath = Constants.getInfoScreenImagesPath() +File.separator+densityFolder+File.separator+"background_shadow.png";
			RelativeLayout infoviewitemRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_infoview_item);			
			bitmapsHolder.setBitmapWithoutBound(infoviewitemRelativeLayout,backgroundPath);
		}
		return convertView;
	}

	public static class ListRowHolder {
	    ImageView infoViewImage;
	    int id;
	    String extra;
	    String googleLogName;
	}
	
	private void setSizes() {
		LinearLayout.LayoutParams layoutParams;
		DisplayMetrics dispMetrics = new DisplayMetrics();
		Display display = context.getWindowManager().getDefaultDisplay();
		display.getMetrics(dispMetrics);

		int densityDpi =dispMetrics.densityDpi;
		switch (densityDpi) {
		case DisplayMetrics.DENSITY_MEDIUM :
			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 370);
			densityFolder = "hdpi";
			break;
		case DisplayMetrics.DENSITY_HIGH :
			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 556);
			densityFolder = "hdpi";
			break;
		case DisplayMetrics.DENSITY_XHIGH : 
			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 840);
			densityFolder = "xhdpi";
			break;
		case DisplayMetrics.DENSITY_XXHIGH : 
			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1200);
			densityFolder = "xxhdpi";
			break;
		case DisplayMetrics.DENSITY_560 : 
			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1600);
			densityFolder = "xxxhdpi";
			break;
		case DisplayMetrics.DENSITY_XXXHIGH : 
			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1600);
			densityFolder = "xxxhdpi";
			break;
		default:
			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 556);
			densityFolder = "hdpi";
		}		
	}
	
}
