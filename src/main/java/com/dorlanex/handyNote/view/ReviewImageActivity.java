/*
 * A full-screen activity without a title bar that shows one image file over a translucent gray
 * backdrop and closes when the image or back is pressed. start builds the intent and, for a
 * TransitionActivity caller, plays a flip-out before launching; onResume plays the flip-in. Large
 * images load in two background passes through ImageLoadTask.
 */
package com.dorlanex.handyNote.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dorlanex.core.config.Paths;

import java.io.File;

import unnamed.CrashHandler;
import unnamed.FlipAnimations;
import unnamed.ImageUtil;
import unnamed.StringUtils;
import unnamed.TransitionActivity;
import unnamed.R;

/**
 * review image
 * 
 */
public class ReviewImageActivity extends Activity implements View.OnClickListener {

	private Bitmap currentBitmap;

	private ImageLoadTask imageTask;

	private View innerProcessView;
	private ComponentName callingComponent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// save callingActivity ComponentName
		Intent intent = getIntent();
		// After a recreate the component is read from saved state; otherwise it comes from the
		// intent extra that start sets.
		if (savedInstanceState != null) {
			callingComponent = savedInstanceState.getParcelable("callName");
		} else {
			callingComponent = getIntent().getParcelableExtra("callingActivity");
		}

		String path = intent.getStringExtra("IMAGE_PATH");

		// must be called before setContentView
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//Exception
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		setContentView(R.layout.review_image_main);

		
		View root = findViewById(R.id.root_view); 
		innerProcessView = findViewById(R.id.inner_process);

		// Alpha 80 of 255 over the gray channels gives a see-through backdrop.
		if (root != null) {
			// semi-transparent gray background
			root.setBackgroundColor(Color.argb(80, Color.red(Color.GRAY),
					Color.green(Color.GRAY), Color.blue(Color.GRAY)));
		}

		//do convert
		if (StringUtils.isBlank(path)) {
			finish();
			return;
		}
		// A relative path is resolved to a real one before the existence check, so a missing file
		// is caught in either case.
		if(Paths.isRelativelyPath(path)){
			path = Paths.getRealPath4RelativelyPath(path);
		}
		
		File file = new File(path);
		if (StringUtils.isBlank(path) || !file.exists()) {
			finish();
			return;
		}
		
		ImageView currentImageView = (ImageView) findViewById(R.id.picture);;
		if (currentImageView != null) {
			// large images are loaded in a background task
			int[] wh = ImageUtil.readImageSize(path);
			// Example: a 2000 × 1500 image is 3,000,000 pixels, above the 22,500 limit, so it goes
			// to the background task; a 100 × 100 image is 10,000 pixels and is decoded here with
			// size 0.
			int size = wh[0] * wh[1];
			int MAX_SIZE = 150 * 150;
			if (MAX_SIZE < size) {

				imageTask = new ImageLoadTask();
				imageTask.execute(currentImageView, path, MAX_SIZE);
			} else {
				currentBitmap = ImageUtil.decodeFileOriented(path, 0);
				currentImageView.setImageBitmap(currentBitmap);

				if (innerProcessView != null) {
					if (innerProcessView.getVisibility() != View.GONE) {
						innerProcessView.setVisibility(View.GONE);
					}
				}
			}
			
			currentImageView.setClickable(true);
			currentImageView.setFocusable(true);
			currentImageView.setOnClickListener(this);
		}

	}

	@Override
	protected void onResume() {
		View root = findViewById(R.id.root_view); 
		FlipAnimations.flipIn(root, getWindowManager());
		super.onResume();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void finish() {
		// Cancels only the latest task, since each pass replaces imageTask.
		if (imageTask != null) {
			imageTask.cancel(true);
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		finish();

	}

	public static void start(final Activity activity, final String imgPath) {
		
		if (activity != null) {
			
			final Intent intent = new Intent();
			intent.putExtra("IMAGE_PATH", imgPath);
			intent.putExtra("callingActivity", activity.getComponentName());
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			intent.setClass(activity, ReviewImageActivity.class);

			if (activity instanceof TransitionActivity) {
				// Suppresses the system transition because the flip animation stands in for it;
				// the activity starts only when the flip ends.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

				((TransitionActivity) activity).onBeforeTransition();
				//Animation
				View root = activity.findViewById(R.id.root_view); 
				
			FlipAnimations.runFlip(0f, -90f,true, root, activity.getWindowManager(), new FlipAnimations.AnimationListener(){
		
					@Override
					public void onFinished(){
						activity.startActivity(intent);
					}
		
				});

			} else {
				activity.startActivity(intent);
			}

		}

	}

	final class ImageLoadTask extends AsyncTask<Object, Object, Void> {

		@Override
		protected Void doInBackground(Object... parameters) {
			try {
				ImageView currentView = (ImageView) parameters[0];
				String path = (String) parameters[1];
				int[] wh = ImageUtil.readImageSize(path);
				// The caller's limit becomes this pass's decode size; a limit of 0 means the
				// full-size pass.
				int size_limit = (Integer) parameters[2];
				int MAX_SIZE = 1024 * 1024;
				int size = size_limit;
				if (size_limit == 0) {
					// no limit given: full size, capped at MAX_SIZE
					size = wh[0] * wh[1];
					if (size > MAX_SIZE) {
						size = MAX_SIZE;
					}
				}
				Bitmap bitmap = ImageUtil.decodeFileOriented(path, size);
				// The path and limit travel with the bitmap, so the UI thread can decide whether a
				// second pass is due.
				publishProgress(currentView, bitmap, path, size_limit);
			} catch (Exception e) {
				Log.e("error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			ImageView currentView = (ImageView) values[0];
			Bitmap bitmap = (Bitmap) values[1];
			if (bitmap != null) {
				currentView.setImageBitmap(bitmap);

				// The previous bitmap is recycled only after the view shows the new one, so the
				// view never holds a recycled bitmap.
				if (currentBitmap != null && !currentBitmap.isRecycled()) {
					currentBitmap.recycle();
				}
				currentBitmap = bitmap;

				if (values.length > 2) {
					String path = (String) values[2];
					int size_limit = (Integer) values[3];
					if (!StringUtils.isBlank(path) && size_limit > 0) {
						// A pass with a positive limit chains one full-size pass with limit 0,
						// which ends the chain; in the 2000 × 1500 example that pass decodes at
						// 3,000,000 pixels, capped to 1,048,576.
						imageTask = new ImageLoadTask();
						imageTask.execute(currentView, path, 0);
					}
					if (size_limit == 0) {
						if (innerProcessView != null) {
							if (innerProcessView.getVisibility() != View.GONE) {
								innerProcessView.setVisibility(View.GONE);
							}
						}
					}
				}
			}

		}

	}

}
