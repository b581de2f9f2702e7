/*
 * Hosts a freehand drawing surface for a patient, in one of three modes taken from the fragment
 * arguments: simple, clock drawing or visuospatial. The singleton DrawImageBehaviour decides which
 * controls are shown and how the buttons are styled. Saving captures the canvas's drawing cache
 * and writes it to external storage under a name built from the patient name. After the clock
 * drawing is saved, the fragment swaps in a visuospatial canvas. In any other mode it refreshes
 * the host's web view and removes itself. The host activity must implement both OnLoadFragment and
 * onRefreshContentWebView, because onAttach casts it to each.
 */
package com.brimemex.extra.clockDrawing;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.modules.OnLoadFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This module is developed to draw clock and A Visuospatial task CDT
 * (Clock-Drawing Test.)
 * <p>
 * If viewtype ="0" then it is simple drawable view 
 * if viewtype = "1" then it is clock drawabe view
 * if viewtype = "2" then it is Visuospatial view
 * <p>
 * This module is always used as fragment.
 */
public class ClockDrawing extends BaseFragment implements OnClickListener{

	/**
	 * Argument keys and mode values; modes are compared to viewType with equals, so they must
	 * match the argument strings exactly.
	 */
	public static final String VIEW_TYPE ="viewtype";
	public static final String PAITIENT_NAME="patientName";
	public static final String DATE_AND_TIME="dateAndTime";
	public static final String SIMPLE_CLOCK = "0";
	public static final String CLOCK_DRAWING = "1";
	public static final String VISUOSPATIAL_CLOCK = "2";
	private onRefreshContentWebView refreshContentWv;
	private OnLoadFragment loadFragment;
	/** Name of the saved image.*/
	public String imageName = "img";
	/**
	 * Replaced whenever the mode changes; it is always the single child currently added to
	 * drawLayout.
	 */
	private DrawingCanvas drawingCanvas;
	private Button btnVisuospatial, btnClockDrawing, btnSave, btnClose, btnReset;
	private ImageButton redButton,  blueButton, greenButton;
	private  DrawImageBehaviour drawImageBehaviour;
	private LinearLayout drawLayout;
	/**
	 * viewType starts from the argument and is advanced to VISUOSPATIAL_CLOCK or CLOCK_DRAWING as
	 * the user switches modes, which changes the file suffix on the next save.
	 */
	private String viewType,patienName,dateAndTime;
	public static final String IMG_JPEG="img.jpeg";
	/**
	 * Static, so it holds the path of the most recent save across all instances of this fragment.
	 */
	public static String imagePath;
	/** Whether the last saveImage call wrote the drawing.*/
	private boolean imageSaved;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ll_draw_clock_image, container, false);
		// Portrait is locked here and again in onResume, and released in onStop.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		drawImageBehaviour = DrawImageBehaviour.getInstance();
		// The arguments must be present and must carry VIEW_TYPE, because viewType.equals is
		// called on it further down.
		Bundle bundle = getArguments();
		btnVisuospatial = (Button) rootView.findViewById(R.id.btnVisuospatial);
		btnVisuospatial.setOnClickListener(this);

		btnClockDrawing = (Button) rootView.findViewById(R.id.btnClockDrawing);
		btnClockDrawing.setOnClickListener(this);
		viewType =bundle.getString(VIEW_TYPE);
		patienName=bundle.getString(PAITIENT_NAME);
		dateAndTime = bundle.getString(DATE_AND_TIME);
		LinearLayout colorConfigurator = (LinearLayout) rootView.findViewById(R.id.colorConfigurator);
		btnReset = (Button) rootView.findViewById(R.id.btnReset);
		btnReset.setOnClickListener(this);

		btnSave = (Button) rootView.findViewById(R.id.btnSave);
		btnSave.setOnClickListener(this);

		btnClose = (Button) rootView.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(this);
		redButton = (ImageButton) rootView.findViewById(R.id.redButton);
		redButton.setOnClickListener(this);
		blueButton = (ImageButton) rootView.findViewById(R.id.blueButton);
		blueButton.setOnClickListener(this);
		greenButton = (ImageButton) rootView.findViewById(R.id.greenButton);
		greenButton.setOnClickListener(this);
		SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.seekBar2);
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Despite the method name, this sets the stroke width to twice the progress; for
				// example, progress 5 gives a width of 10.
				drawingCanvas.setTextSize(progress);
			}
		});
		// Both the seek bar and the colour row are shown only when the JSON behaviour enables
		// them.
		if ( !drawImageBehaviour.isEnableStrokeWidthAdjuster()) {
			
			seekBar.setVisibility(View.GONE);
		}else {
			seekBar.setVisibility(View.VISIBLE);
			
		}
		if ( !drawImageBehaviour.isEnableColorChanger()) {
			colorConfigurator.setVisibility(View.GONE);
		}else {
			colorConfigurator.setVisibility(View.VISIBLE);
			
		}
		// Built after the arguments are read, so the canvas header can draw the patient name and
		// the date.
		drawingCanvas = new DrawingCanvas(getActivity(), patienName, dateAndTime,viewType,drawImageBehaviour);
		drawLayout = (LinearLayout) rootView.findViewById(R.id.llclock);
		drawLayout.addView(drawingCanvas);
		drawImageBehaviour.getVisuospatialButtonBehaviour().apply(btnVisuospatial);
		drawImageBehaviour.getClockDrawingButtonBehaviour().apply(btnClockDrawing);
		drawImageBehaviour.getResetButtonBehaviour().apply(btnReset);
		drawImageBehaviour.getCloseButtonBehaviour().apply(btnClose);
		drawImageBehaviour.getSaveButtonBehaviour().apply(btnSave);
		
	
		// Simple mode hides both mode switches. Visuospatial mode keeps them visible but disables
		// and dims the clock button to alpha 0.3.
		if (viewType.equals(SIMPLE_CLOCK)) {
			btnVisuospatial.setVisibility(View.GONE);
			btnClockDrawing.setVisibility(View.GONE);
		}else{
			btnVisuospatial.setVisibility(View.VISIBLE);
			btnClockDrawing.setVisibility(View.VISIBLE);
		}
		if (VISUOSPATIAL_CLOCK.equals(viewType)) {
			btnClockDrawing.setEnabled(false);
			btnClockDrawing.setAlpha(0.3f);
		}

		return rootView;
	}


	/**
	 * this method will save the drawing to external storage
	 * and show a saved message.
	 */
	private void saveImage() {

		try {
			// Cleared first, so onClick sees false if any step below throws.
			imageSaved = false;
			// Enables the drawing cache to capture the canvas as a bitmap
			drawingCanvas.setDrawingCacheEnabled(true);
			drawingCanvas.buildDrawingCache(true);
			drawingCanvas.invalidate();
			drawingCanvas.setDrawingCacheEnabled(true);
			Bitmap bitmap = drawingCanvas.getDrawingCache();
			imageName=patienName;
			// Saves the bitmap in a file after generating its path.
			String fileName;
			// For example, patient "Ann" in clock mode gives "Ann_clock.png", and the same patient
			// in visuospatial mode gives "Ann_visuospatial.png".
			if (SIMPLE_CLOCK.equals(viewType)) {
				fileName = imageName + ".png";
			}else if(VISUOSPATIAL_CLOCK.equals(viewType)){
				fileName = imageName + "_visuospatial"+ ".png";
			}else{
				fileName = imageName + "_clock"+ ".png";
			}
			// An IOException thrown when the name escapes the storage directory is caught below
			// and shown as a failure toast.
			File imageFile = resolveImageFile(Environment.getExternalStorageDirectory(), fileName);
			imagePath = imageFile.getPath();
			
			// Any earlier file with the same name is deleted, so each save replaces it.
			if (imageFile.exists()) {
				imageFile.delete();
			}
			FileOutputStream fos = new FileOutputStream(imagePath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			Toast.makeText(getActivity(), drawImageBehaviour.getImageSavedMessage(), Toast.LENGTH_SHORT).show();
			fos.flush();
	        fos.close();
			// Set only after the stream has been flushed and closed, so a failed write leaves it
			// false.
			imageSaved = true;
			// Only the clock-drawing step continues to the visuospatial step; every other mode
			// ends the session.
			if (CLOCK_DRAWING.equals(viewType)) {
				drawingCanvas = new DrawingCanvas(getActivity(), patienName, dateAndTime, VISUOSPATIAL_CLOCK, drawImageBehaviour);
				viewType = VISUOSPATIAL_CLOCK;
				drawLayout.removeAllViews();
				drawLayout.addView(drawingCanvas);
				btnClockDrawing.setEnabled(false);
				btnClockDrawing.setAlpha((float) 0.3);
			} else{
				refreshContentWv.refreshContentWebView(ContentView.tempWebView);
				close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "Image could not be saved", Toast.LENGTH_LONG).show();
		}
	}
	/**Resolves the image file inside the given directory.*/
	private static File resolveImageFile(File baseDir, String fileName) throws IOException {
		File imageFile = new File(baseDir, fileName);
		String basePath = baseDir.getCanonicalPath();
		String filePath = imageFile.getCanonicalPath();
		// Both paths are made canonical before the prefix check, so a name such as "../x.png"
		// resolves outside the base directory and is rejected. A separator is appended to the base
		// so that a sibling directory whose name merely starts with the base name does not pass.
		if (!filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
			throw new IOException("Image path outside storage directory: " + fileName);
		}
		return imageFile;
	}
	/**close drawing canvas*/
	private void close(){
	// Needs an attached activity; getActivity returns null after the fragment is detached.
	getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
	}
	/**Used to reset the drawable canvas*/
	private void resetDrawable() {
		// Detaches this fragment and asks the host to load a fresh one with code 1021, passing the
		// name and date joined by the literal "$$$@@@" and the current viewType, so the reset
		// keeps the mode.
		getFragmentManager().beginTransaction().detach(this).commit();
		loadFragment.onLoadFragment(1021, patienName+ "$$$@@@" + dateAndTime, viewType);
	}


	@Override
	public void onClick(View v) {
		// Each colour button sets the paint colour, shows itself at alpha 1 and dims the other two
		// to 0.2.
		switch (v.getId()) {
		case R.id.redButton:
			drawingCanvas.setColor(Color.RED);
			redButton.setAlpha(1.0f);
			blueButton.setAlpha(0.2f);
			greenButton.setAlpha(0.2f);
			break;
		case R.id.greenButton:
			drawingCanvas.setColor(Color.GREEN);
			redButton.setAlpha(0.2f);
			blueButton.setAlpha(0.2f);
			greenButton.setAlpha(1.0f);
			break;
		case R.id.blueButton:
			drawingCanvas.setColor(Color.BLUE);
			redButton.setAlpha(0.2f);
			blueButton.setAlpha(1.0f);
			greenButton.setAlpha(0.2f);
			break;
		case R.id.btnVisuospatial:
			// The current drawing is saved first; the switch goes ahead only when imageSaved
			// reports a successful write.
			saveImage();
			if (!imageSaved) {
				break;
			}
			drawingCanvas = new DrawingCanvas(getActivity(), patienName, dateAndTime, VISUOSPATIAL_CLOCK,drawImageBehaviour);
			viewType = "2";
			drawLayout.removeAllViews();
			drawLayout.addView(drawingCanvas);
			btnClockDrawing.setEnabled(false);
			btnClockDrawing.setAlpha((float) 0.3);
			break;
		case R.id.btnClockDrawing:
			// Switching to clock mode does not save the current drawing, and it disables the
			// visuospatial button.
			drawingCanvas = new DrawingCanvas(getActivity(), patienName, dateAndTime, CLOCK_DRAWING,drawImageBehaviour);
			viewType = CLOCK_DRAWING;
			drawLayout.removeAllViews();
			drawLayout.addView(drawingCanvas);
			btnVisuospatial.setEnabled(false);
			btnVisuospatial.setAlpha((float) 0.3);
			break;
		case R.id.btnReset:
			resetDrawable();
			break;
		case R.id.btnSave:
			saveImage();
			break;
		case R.id.btnClose:
			close();
			break;
		default:
			break;
		}

	}



	/**empty implementation*/
	@Override	
	public void saveInHistory() {}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity lacks either interface.
		loadFragment = (OnLoadFragment) activity;
		refreshContentWv = (onRefreshContentWebView )activity;
	}


	@Override
	public void onStop() {
		super.onStop();
		// Hands orientation back to the sensor once the fragment is no longer visible.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
