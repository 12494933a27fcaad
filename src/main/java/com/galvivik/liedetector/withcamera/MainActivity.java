/*
 * Runs a timed voice-and-face scan screen. After a three-step countdown it samples the microphone
 * level for about five seconds, takes a camera picture and counts the faces in it. It then shows
 * an error, or a true, false or not-sure verdict picked at random. Control passes from
 * onClickStart through the countdown animation listeners to startScann, then to TaskScaneo, which
 * ends by calling takePicture; the JPEG callback starts facesScanTask. The two tasks share
 * activity fields: the camera, recorder and media player, the noSound and tooNoisy flags, and the
 * error counters. Resources are opened in onResume and released in onPause, which also finishes
 * the activity.
 */
package com.galvivik.liedetector.withcamera;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.media.FaceDetector;
import android.media.FaceDetector.Face;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvivik.liedetector.withcamera.camera.CameraPreview;
import com.galvivik.liedetector.withcamera.camera.EstadoCamara;
import com.galvivik.liedetector.withcamera.dialogs.WelcomeDialog;
import com.galvivik.liedetector.withcamera.utils.Analytics;
import com.galvivik.liedetector.withcamera.utils.Common;
import com.galvivik.liedetector.withcamera.utils.Constants;
import com.galvivik.liedetector.withcamera.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Method;
import java.util.Random;

/**
 * Holds at most one camera, recorder and media player at a time, recreating or releasing each as
 * the lifecycle and scans require; the deprecated android.hardware.Camera API is used throughout.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends FragmentActivity  {
	
	private Camera camera;
	private MediaPlayer mediaPlayer;
    private CameraPreview cameraPreview;

	private MediaRecorder recorder;
	
	private ProgressBar prgBarSoundDetected;
	private ProgressBar prgBarProcessing;

	private ImageView scanLine;
	private ImageView coverLeft;
	private ImageView coverRigth;
	private ImageView imgSpeaker;
	private ImageView errorImage;
	private AdView adView;
	
	private Animation scanCountIn;
	private Animation animationOutCounter;
	private Animation animationInCounter;
	private Animation animScanLifes;
	private Animation animScanError;
	private Animation animButtonStart;
	private Animation animResult;
	
	private TextView txtCounter;
	private TextView txtScanResult;
	
	private RelativeLayout lyBackgroundCamera;
	private View           lyScanResult;
	private RelativeLayout lyButtons;
    /**
     * Color resource chosen by facesScanTask for the verdict; it is applied to the camera
     * background only when animResult ends.
     */
    int setThisColor;
	/**
	 * Largest value a 16-bit signed sample can reach; amplitudes are scaled against it for the
	 * level bar and the loud and quiet thresholds.
	 */
	private final int maxAmplitudeValue = 32767;
	
	/**
	 * Mirrors PREF_SOUND_ON in the default shared preferences; activateSound plays nothing while
	 * it is false.
	 */
	private boolean sounOn;
	
	/**
	 * Kept so that onPause can cancel a microphone scan that is still running.
	 */
	AsyncTask<String, Integer, Long> taskScaneo;
	
	/**
	 * Value shown by the next countdown step; it goes 3, 2, 1, then a blank step, and is reset to
	 * 3 when the countdown ends.
	 */
	private int repeatsAnimationCounter= 3;
	
	/**
	 * Set by TaskScaneo from the recorded levels, then read and cleared by
	 * facesScanTask.onPostExecute. They are cleared only when the face check passes, so a flag set
	 * during a scan that ended on a face error stays set for the next scan.
	 */
	private boolean tooNoisy; 
	private boolean noSound; 
	/**
	 * Consecutive failures shown to the user; once a count reaches 3, further failures of that
	 * kind no longer block the verdict until a success resets it to 0.
	 */
	int noFaceDetectedCount = 0;
	int noVoiceDetectedCount = 0;
	
	protected InterstitialAd mInterstitial;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Analytics.trackScreenVisit(this, "MainActivity");
		// Sets the default camera selection and the switch button before onResume opens any
		// camera.
		prepareCamara();
		prepareSounds();
        prepareViews();
        showWelcome();
        
        setInterstitialBack();

    }

	/**
	 * Loads an interstitial at start so it may be ready when back is pressed; closing the ad or
	 * leaving the app through it finishes this activity.
	 */
	private void setInterstitialBack() {
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(this.getResources().getString(R.string.interstitial_id));
		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				finish();
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				finish();
			}
		});
		mInterstitial.loadAd(new AdRequest.Builder().build());
	};
    
    @Override
    public void onBackPressed() {
		// The ad is shown only when it is loaded and Common.shownAd allows it, and the show time
		// is recorded first; otherwise back behaves normally.
		if (mInterstitial != null && mInterstitial.isLoaded() && Common.shownAd(getApplicationContext())) {		
			Common.setLasAdShownTime(getApplicationContext());	
			mInterstitial.show();
    	} else {
    		super.onBackPressed();
    	}
	};
    
    /**
     * Looks up the views, hides everything that belongs to a running scan or a result, and loads
     * the animations once. The counter animations are chained through the two listeners declared
     * at the end of the class.
     */
    private void prepareViews() {
    	this.scanLine           = (ImageView)      findViewById(R.id.scan_line);
    	this.lyBackgroundCamera = (RelativeLayout) findViewById(R.id.lyMainUp);
		this.coverLeft          = (ImageView)      findViewById(R.id.coverLeft); 	
    	this.coverRigth         = (ImageView)      findViewById(R.id.coverRigth);
    	this.lyScanResult       = (RelativeLayout) findViewById(R.id.lyScanResult);
    	this.txtCounter         = (TextView)       findViewById(R.id.txtCounter);
    	this.txtScanResult      = (TextView)       findViewById(R.id.txtScanResult);
    	this.lyButtons          = (RelativeLayout) findViewById(R.id.lyButtons);
    	this.prgBarProcessing   = (ProgressBar)    findViewById(R.id.prgBarProcessing);
    	this.imgSpeaker         = (ImageView)      findViewById(R.id.imgSpeaker);
    	this.errorImage         = (ImageView)      findViewById(R.id.error_image);
    	prepareSpeakerView();
    	
    	this.errorImage.setVisibility(View.INVISIBLE);
    	this.scanLine.setVisibility(View.GONE);
    	this.txtCounter.setVisibility(View.INVISIBLE);
    	this.txtScanResult.setVisibility(View.INVISIBLE);
    	this.prgBarProcessing.setVisibility(View.INVISIBLE);

    	this.scanCountIn       = AnimationUtils.loadAnimation(this, R.anim.scan_left_to_rigth);
    	this.animationOutCounter = AnimationUtils.loadAnimation(this, R.anim.counter_out);
    	this.animationOutCounter.setAnimationListener(counterAnimationOutListener);
    	this.animationInCounter  = AnimationUtils.loadAnimation(this, R.anim.counter_in);
    	this.animationInCounter.setAnimationListener(counterAnimationInListener);
    	this.animScanLifes		 =AnimationUtils.loadAnimation(this, R.anim.scan_lifes);
    	this.animScanError		 =AnimationUtils.loadAnimation(this, R.anim.scan_error);
    	this.animButtonStart      = AnimationUtils.loadAnimation(MainActivity.this, R.anim.button_start);
    	this.animResult          = AnimationUtils.loadAnimation(MainActivity.this, R.anim.result);
    	// When the verdict animation ends, the background takes the verdict color and the buttons
    	// return, so both wait for the result text to finish animating.
    	this.animResult.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				lyBackgroundCamera.setBackgroundResource(setThisColor);
				prepareButtonsPostScan();
			}
		});
    	
    }

	/**
	 * Reads the saved sound setting, defaulting to on, and shows the matching speaker icon.
	 */
	private void prepareSpeakerView() {
    	this.sounOn = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(Constants.PREF_SOUND_ON, true);
		if (sounOn)
		{
			imgSpeaker.setImageResource(R.drawable.speak_on);
		} else
		{
			imgSpeaker.setImageResource(R.drawable.speak_off);
		}
	}
    
    private void prepareButtonsPostScan() {
    	this.lyButtons.setVisibility(View.VISIBLE);
    	this.lyButtons.startAnimation(animButtonStart);
    }
    
    /**
     * The recorder created here is released and replaced in onResume before any scan uses it.
     */
    private void prepareSounds()
	{
		mediaPlayer = new MediaPlayer();
		recorder = new MediaRecorder();
    	this.prgBarSoundDetected = (ProgressBar) findViewById(R.id.prgBarSoundDetected);
		this.prgBarSoundDetected.setVisibility(View.INVISIBLE);
	}
	
    /**
     * Shows the change-camera button only when the API reports more than one camera. The selection
     * is a static field, so it survives the activity restart done by onClickChangeCamera.
     */
    @SuppressLint("NewApi")
	private void prepareCamara()
    {
    	ImageView ImgBtnChangeCamera = (ImageView) findViewById(R.id.ImgBtnChangeCamera);
    	ImgBtnChangeCamera.setVisibility(android.view.View.GONE);

		if (EstadoCamara.camaraSeleccionada == null) {
    		EstadoCamara.camaraSeleccionada = Constants.CAMERA_FACING_BACK;
    	}
    	
    	if ((android.os.Build.VERSION.SDK_INT >= 9) && (Camera.getNumberOfCameras() > 1)) {
    		ImgBtnChangeCamera.setVisibility(android.view.View.VISIBLE);
    	}

	}

	@Override
    protected void onPostResume() {
    	super.onPostResume();
    	startAnimationsCovers();
    };
    
    private void startAnimationsCovers() {
        Animation animationCoverLeft = AnimationUtils.loadAnimation(this,
                R.anim.cover_left);
        animationCoverLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            	coverLeft.setVisibility(View.GONE);
            	coverRigth.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        Animation animationCoverRight = AnimationUtils.loadAnimation(this,
                R.anim.cover_rigth);
    	coverLeft.startAnimation(animationCoverLeft);
    	coverRigth.startAnimation(animationCoverRight);
    }
    
    /**
     * The first countdown step uses a freshly loaded animation, and later steps reuse
     * animationInCounter from counterAnimationOutListener.
     */
    private void startCounterAnimation() {
		Animation animationIn  = AnimationUtils.loadAnimation(this, R.anim.counter_in);
		animationIn.setAnimationListener(counterAnimationInListener);
		this.txtCounter.startAnimation(animationIn);
    }

	/**
	 * Restarts the preview on the held camera, which facesScanTask stopped after the previous
	 * picture, or opens one if none is held. Any exception is ignored and leaves no preview
	 * running.
	 */
	private void setCamera()
	{
		try
		{
			if (camera != null)
			{
				camera.startPreview();
			}
			else
			{
                loadCamera();
                camera.startPreview();
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Resets the result views and the preview, then starts the countdown; the scan itself begins
	 * only when the countdown ends.
	 */
	public void onClickStart(View view)
	{
		this.lyBackgroundCamera.setBackgroundColor(getResources().getColor(R.color.transparent));
		this.errorImage.setVisibility(View.INVISIBLE);
		this.txtCounter.setVisibility(View.VISIBLE);
		this.txtScanResult.setVisibility(View.INVISIBLE);
		this.lyButtons.setVisibility(View.INVISIBLE);
		this.txtScanResult.clearAnimation();
		setCamera();
		startCounterAnimation();
	}
    
	@SuppressLint("NewApi")
	public void onClickChangeCamera(View view) {
		try
		{
			if (camera != null) {
				cameraPreview = null;
				camera.release();    // release the camera for other applications
				camera = null;
			}
			if (EstadoCamara.camaraSeleccionada.equals(Constants.CAMERA_FACING_BACK)) {
				EstadoCamara.camaraSeleccionada = Constants.CAMERA_FACING_FRONT;
			} else {
				EstadoCamara.camaraSeleccionada = Constants.CAMERA_FACING_BACK;
			}
			
			finish();
			startActivity(getIntent());
		}catch (Exception e) {
			
		}
	}
	
	@SuppressLint("NewApi") 
	public void onClickSpeaker(View view) {
		if (sounOn)
		{
			imgSpeaker.setImageResource(R.drawable.speak_off);
			sounOn = false;
		} else
		{
			imgSpeaker.setImageResource(R.drawable.speak_on);
			sounOn = true;
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.edit().putBoolean(Constants.PREF_SOUND_ON, sounOn).commit();
	}
		
	/**
	 * When the launching intent carries a non-null "lanzoMarket" string extra, opens the store
	 * page built from market_google_url plus the package name and closes this activity.
	 */
	private void lanzoMarket() {
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			if (null != extras.getString("lanzoMarket")) {
				final String market_id = getString(R.string.market_google_url) + getPackageName();
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(market_id));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				finish();
			}
		}
	}

	/**
	 * Uses its own preferences file, separate from the default one that holds the sound setting.
	 * The flag is written before the dialog is shown, so the dialog appears at most once while the
	 * flag stays stored.
	 */
	private void showWelcome () {
		SharedPreferences prefs = getSharedPreferences("MisPreferencias", 0);
        boolean mostrado = prefs.getBoolean(Constants.PREF_WELCOME_DIALOG_SHOWN, false);
      
        if (!mostrado) {
        	SharedPreferences.Editor editor = prefs.edit();
      		editor.putBoolean(Constants.PREF_WELCOME_DIALOG_SHOWN, true);
      		editor.commit();
      		
      		WelcomeDialog welcomeDialog = WelcomeDialog.newInstance(this);
      		welcomeDialog.show(getSupportFragmentManager(), "welcome_dialog_fragment");
        }
	}
    
    /**
     * A new task is built for each scan because an AsyncTask instance can execute only once.
     */
    public void startScann() {
    	taskScaneo = new TaskScaneo().execute();
    }
    
    @SuppressLint("NewApi")
	public void loadCamera() {
    	camera = getCameraInstance();

	    if (android.os.Build.VERSION.SDK_INT > 7) {
			try {
				Method setDisplayOrientation;
				// setDisplayOrientation is looked up by reflection; when camera is null, the
				// exception thrown here is caught and the null check below takes over.
				setDisplayOrientation = camera.getClass().getMethod(
				  "setDisplayOrientation", new Class[] { int.class });
				if (setDisplayOrientation != null) {
					setDisplayOrientation.invoke(camera, 90);
				}
			} catch (Exception e1) {
			}
	    }
	    else {
	    	Camera.Parameters parameters = camera.getParameters();
	    	// Older API levels get portrait through the "orientation" parameter instead of
	    	// setDisplayOrientation.
	    	parameters.set("orientation", "portrait");
	    	camera.setParameters(parameters);
	    }

	    if (camera != null) {
		    cameraPreview = new CameraPreview(this, camera);
		    FrameLayout frmLytCamera = (FrameLayout)findViewById(R.id.FrmLytCamera);
		    frmLytCamera.addView(cameraPreview);
            }
	    else {
	    	 Toast toast = Toast.makeText(getApplicationContext(),
	    		    "Unable to find camera. Closing.", Toast.LENGTH_SHORT);
	    	    toast.show();
	            this.finish();
	    }
    }
    
    @SuppressLint("NewApi")
	public Camera getCameraInstance() {
	    Camera cam = null;
	    try {
	    	if (android.os.Build.VERSION.SDK_INT >= 9) { 
		    	int numberOfCameras = Camera.getNumberOfCameras();
		    	if (numberOfCameras <= 1) {
		    		cam = Camera.open(); 
		    	} else if (EstadoCamara.camaraSeleccionada.equals(Constants.CAMERA_FACING_BACK)) { 
		    		cam = Camera.open(0);
		    	} else { 
		    		cam = Camera.open(1);
		    	}
	    	}
	    	else {
	    		cam = Camera.open();
	    	}
	    }
	    catch (Exception e){
	        // Camera is not available (in use or does not exist)
	    }
	    return cam;
	}

    @Override
	  protected void onPause() {
		super.onPause();
        if(camera != null) {
            cameraPreview = null;
            camera.release();
            camera = null;
        }
        
        if (mediaPlayer != null) {
        	mediaPlayer.release();
        	mediaPlayer = null;
        }
        
        if (taskScaneo != null) {
			// cancel(true) interrupts the sleeping worker, whose InterruptedException handler
			// returns early; a cancelled task's onPostExecute does not run, so no picture is
			// taken.
			taskScaneo.cancel(true);
        }
    
        if (recorder != null) {
        	// stop throws if the recorder was never started or is already stopped; it is then
        	// released without reset.
        	try {
        		recorder.stop();
        		recorder.reset();
        		recorder.release();
        	} catch (Exception e) {
        		recorder.release();
			}
        }
        
		finish();
	}  
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
		// The ad view is the one obtained in onResume.
		if (adView != null) {
    		adView.destroy();
    	}
    }

    @Override
    protected void onResume() {
    	super.onResume();
        // The returned AdView is kept only so that onDestroy can destroy it.
        adView = Anuncios.anuncio(this);
        lanzoMarket();
    	// A camera is opened on every resume, since onPause always releases it.
    	loadCamera();
    	// A new recorder replaces the one from onCreate or onPause, which is released first.
    	if (recorder != null)
    		recorder.release();
    	recorder = new MediaRecorder();
    };

	/**
	 * Second stage of a scan, started from the JPEG callback with the picture bytes: it counts
	 * faces off the UI thread, then chooses what to show.
	 */
	private class facesScanTask extends AsyncTask<byte[],Integer, Integer> {
		private static final String NO_CARAS_ENCONTRADAS = "Caras no encontradas";
		private static final String NO_SONIDO_ENCONTRADO = "Sonido no encontrado";

		
		protected void onPreExecute() {
		}
  
	    protected Integer doInBackground(byte[]...pictureBytes) {
	    	Integer numberOfFaceDetected = 0;
	    	
	    	// Freezes the preview on the captured frame until onClickStart calls setCamera again.
	    	// The activity's camera field is null once onPause has released it.
	    	if (camera != null)
	    		camera.stopPreview();
	    	
	    	if (Utils.NO_TEST_MODE) {
				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				// FaceDetector accepts only RGB_565 bitmaps, so the JPEG is decoded in that format
				// and rotated by -90 through Utils.rotateBitmap before detection.
				bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
				Bitmap bitmapPicture = Utils.rotateBitmap(BitmapFactory.decodeByteArray(pictureBytes[0], 0,
						pictureBytes[0].length, bitmapOptions), -90);
				
				if (bitmapPicture != null) {
					int imageWidth = bitmapPicture.getWidth();
					int imageHeight = bitmapPicture.getHeight();
					// findFaces fills at most this many entries and returns how many it found,
					// from 0 to 5.
					int numberOfFace = 5;
					Face[] myFace = new Face[numberOfFace];
					FaceDetector myFaceDetect = new FaceDetector(imageWidth,imageHeight,numberOfFace);
					numberOfFaceDetected = myFaceDetect.findFaces(bitmapPicture, myFace);
				}
				Log.i("numberOfFaceDetected", "caras: " + numberOfFaceDetected);
	    	} else {
	    		// Test mode skips detection and always reports one face.
	    		numberOfFaceDetected = 1;
	    	}
			
			return numberOfFaceDetected;
	    }

	    protected void onPostExecute(Integer result) {
	    	
	    	boolean isOk = true; 

			MainActivity.this.prgBarProcessing.setVisibility(View.INVISIBLE);
			MainActivity.this.txtScanResult.setVisibility(View.VISIBLE);
	    	
	    	// Example: with no face on three scans in a row, counts 0, 1 and 2 each show the
	    	// no-face error. On the fourth scan the count is 3, so no error is shown and the scan
	    	// goes on to the sound check.
	    	if (result <= 0) {
	    		if (noFaceDetectedCount < 3) {
					isOk = false; 
		    		noFaceDetectedCount++;
		    		
		    		MainActivity.this.txtScanResult.setText(R.string.no_face);
					activateSound(R.raw.error, false);
					Utils.setTextApparence(MainActivity.this.txtScanResult, MainActivity.this, R.style.errorScanStyle);
	    			MainActivity.this.txtScanResult.startAnimation(animScanError);
	    			MainActivity.this.errorImage.setImageDrawable(getResources().getDrawable(R.drawable.no_face_resize));
	    			MainActivity.this.errorImage.setVisibility(View.VISIBLE);
	    			// After an error the buttons return at once, without waiting for animResult.
	    			prepareButtonsPostScan();
	    		} 
	    	} else {
	    		noFaceDetectedCount = 0;
	    	}
	    	
	    	if (isOk) {
	    		Log.i("tooNoisy || noSound", "tooNoisy || noSound: " + Boolean.toString(MainActivity.this.tooNoisy || MainActivity.this.noSound ));
	    		// Both flags are cleared here whether or not the no-voice message is shown, so
	    		// each set flag is used for one scan only.
	    		if (MainActivity.this.tooNoisy || MainActivity.this.noSound) {
					MainActivity.this.tooNoisy = false;
					MainActivity.this.noSound = false;
		    		Log.i("noVoiceDetectedCount", "noVoiceDetectedCount: " + noVoiceDetectedCount);
		    		if (noVoiceDetectedCount < 3) {
						isOk = false; 
			    		noVoiceDetectedCount++;
			    		
			    		MainActivity.this.txtScanResult.setText(R.string.no_voice);
						activateSound(R.raw.error, false);
						Utils.setTextApparence(MainActivity.this.txtScanResult, MainActivity.this, R.style.errorScanStyle);
	    				MainActivity.this.txtScanResult.startAnimation(animScanError);
	    				MainActivity.this.errorImage.setImageDrawable(getResources().getDrawable(R.drawable.no_sound_resize));
	    				MainActivity.this.errorImage.setVisibility(View.VISIBLE);
		    			prepareButtonsPostScan();
		    		} 
				} else {
					noVoiceDetectedCount = 0;
				}
	    	}
	    	
			if (isOk) {
				// The verdict does not depend on the recording or picture. intRamdon is 0 to 99:
				// 0–44 give false (45 values), 46–54 give not sure (9 values), and 45 or 55–99
				// give true (46 values).
				Random rand = new Random(); 
				int intRamdon = rand.nextInt(100);
				if (intRamdon < 45) {
					activateSound(R.raw.false_sound, false);
					int falsesRam = rand.nextInt(6);
					// Index is 0 to 5.
					MainActivity.this.txtScanResult.setText(Utils.falses[falsesRam]); 
					MainActivity.this.txtScanResult.setVisibility(View.VISIBLE);
	    			MainActivity.this.lyScanResult.startAnimation(animResult);
	    			Utils.setTextApparence(MainActivity.this.txtScanResult, MainActivity.this, R.style.falseScanStyle);
	    			setThisColor = R.color.false_color;
				} else if (intRamdon > 45 && intRamdon < 55) {
					activateSound(R.raw.not_sure, false);
					int notSuresRam = rand.nextInt(2);
					// Index is 0 or 1.
					MainActivity.this.txtScanResult.setText(Utils.notSures[notSuresRam]);
					MainActivity.this.txtScanResult.setVisibility(View.VISIBLE);
					MainActivity.this.lyScanResult.startAnimation(animResult);
					Utils.setTextApparence(MainActivity.this.txtScanResult, MainActivity.this, R.style.notSureScanStyle);
					setThisColor = R.color.not_sure_color;
				} else {
					activateSound(R.raw.true_sound, false);
					int truesRam = rand.nextInt(6);
					MainActivity.this.txtScanResult.setText(Utils.trues[truesRam]);
					MainActivity.this.txtScanResult.setVisibility(View.VISIBLE);
	    			MainActivity.this.lyScanResult.startAnimation(animResult);
	    			Utils.setTextApparence(MainActivity.this.txtScanResult, MainActivity.this, R.style.trueScanStyle);
					setThisColor = R.color.true_color;
				}
			}
	    }
	}

	/**
	 * First stage of a scan. onPreExecute starts the scan line, the scan sound and the recorder.
	 * doInBackground samples the level, and onPostExecute turns the samples into flags, then takes
	 * the picture.
	 */
	private class TaskScaneo extends
	android.os.AsyncTask<String, Integer, Long> {

        /**
         * Per-scan statistics; a new task is built for each scan, and below and above are also
         * zeroed in onPreExecuteSoundRecorder.
         */
        int max = 0;
        int min = Integer.MAX_VALUE;
        int above, below;

		protected void onPreExecute() {
			onPreExecuteViews();
			onPreExecuteSounds();
			onPreExecuteSoundRecorder();
		}

		@Override
		protected Long doInBackground(String... urls) {
	
			// The loop runs toI + 1 times: 51 samples, about 5.1 seconds, normally, and 2 in test
			// mode.
			int toI = 1;
			
			if (Utils.NO_TEST_MODE) {
				toI = 50;
			}
			
			for (int i = 0; i <= toI; i++) {
				// sample the microphone level every 100 ms
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return null;
				}
				int amplitude = 0;
				// With no recorder, zero is published, which counts toward neither below nor
				// above.
				if (recorder != null)
					amplitude = recorder.getMaxAmplitude();
	
				publishProgress(amplitude);
			}
			
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			Integer amplitude = progress[0];
	
			// Example: amplitude 16384 gives 16384*100/32767 = 50 percent; the product stays far
			// below int overflow.
			prgBarSoundDetected.setProgress(amplitude * 100/maxAmplitudeValue);
	
			// Zero samples change no counters, so they count as neither quiet nor loud.
			if (amplitude > 0) {
                if (amplitude < min)
                    min = amplitude;
                if (amplitude > max)
                    max = amplitude;
                // Quiet means under 8191.75 (25%) and loud means over 26213.6 (80%); levels in
                // between count as neither.
                if (amplitude < maxAmplitudeValue*0.25)
                    below++;
                else if (amplitude > maxAmplitudeValue*0.8)
                    above++;
			}
		}	
		
		
		@Override
		protected void onPostExecute(Long result) {
			try
			{
				// Stops the scan sound; an exception from stop in a player state that does not
				// allow it is ignored.
				if (mediaPlayer!= null)
					mediaPlayer.stop();	
			} catch (Exception e) {
				
			}
			// The flags are set before takePicture because facesScanTask reads them once the
			// picture arrives; the views step starts the processing sound, which replaces the
			// player.
			onPostExecuteViews();
			onPostExecuteSoundsRecorder();
			onPostExecuteCamera();

		}

		private void onPreExecuteViews() {
    		scanLine.startAnimation(scanCountIn);
    		scanLine.setVisibility(View.VISIBLE);
	    	prgBarSoundDetected.setVisibility(View.VISIBLE);
	    	txtScanResult.setText(R.string.speak);
	    	txtScanResult.setVisibility(View.VISIBLE);
	    	Utils.setTextApparence(txtScanResult, MainActivity.this, R.style.processingScanStyle);
		}
		
		private void onPreExecuteSounds() {
			activateSound(R.raw.scan, false);
		}
		
		private void onPreExecuteSoundRecorder() {
			try
			{
				// reset returns the recorder to its initial state so that it can be configured
				// again on each scan. Output goes to /dev/null because only the levels are read.
				// Failures are logged and the scan goes on.
				recorder.reset();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	
				recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				recorder.setOutputFile("/dev/null");
	
				recorder.prepare();
				recorder.start();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			below = above = 0;
		}

		private void onPostExecuteCamera() {
			if (camera != null) {
				// Without a camera no picture is taken, so facesScanTask never starts.
				camera.takePicture(shutterCallback, rawCallback, jpegCallback);
			}
		}

		private void onPostExecuteViews() {
			// The processing sound loops until facesScanTask plays a result or error sound, which
			// replaces the player.
			activateSound(R.raw.processing, true);
	    	prgBarProcessing.setVisibility(View.VISIBLE);
	    	txtScanResult.setText(R.string.processing);
	    	txtScanResult.setVisibility(View.VISIBLE);
	    	Utils.setTextApparence(txtScanResult, MainActivity.this, R.style.processingScanStyle);
	    	scanLine.setVisibility(View.GONE);
	    	scanLine.clearAnimation();
	    	prgBarSoundDetected.setVisibility(View.INVISIBLE);
		}

		private void onPostExecuteSoundsRecorder() {

            // The percentages divide by 50: below*2 > 92 needs at least 47 quiet samples, and
            // above*2 > 80 needs at least 41 loud ones. For example, 46 quiet samples give 92 and
            // do not set noSound.
            if ((below*100/50) > 92) {
				noSound = true; 
                Log.i("onPostExecuteSoundsRecorder", "noSound: " + below*100/50);
            }

			if ((above*100/50) > 80) { 
				tooNoisy = true; 
				Log.i("onPostExecuteSoundsRecorder", "tooNoisy: " + above*100/50);
			}

		}

	
		/**
		 * Only the JPEG callback acts; it starts the face stage with the compressed picture bytes.
		 */
		PictureCallback jpegCallback = new PictureCallback() {
			public void onPictureTaken(byte[] pictureBytes, Camera c) {
					new facesScanTask().execute(pictureBytes);
			}
		};
	
		PictureCallback rawCallback = new PictureCallback() {
			public void onPictureTaken(byte[] data, Camera cam) {
	
			}
	
		};
	
		ShutterCallback shutterCallback = new ShutterCallback() {
			public void onShutter() {
			}
		};
	};
	
	/**
	 * Each in-step shows the current value with a tick sound; at 0 it shows a blank with the final
	 * sound. The end of each in-step always starts the out-animation.
	 */
	AnimationListener counterAnimationInListener = new AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			txtCounter.setText(Integer.toString(repeatsAnimationCounter));
			
			if (repeatsAnimationCounter > 0) activateSound(R.raw.counter_normal, false);
			else {
				txtCounter.setText(" ");
				activateSound(R.raw.counter_final, false);
			}
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			txtCounter.startAnimation(animationOutCounter);
		}
	};
    
    
	/**
	 * Each out-step decrements the value at its start. At its end, values 2, 1 and 0 start another
	 * in-step, while -1 resets the value to 3, hides the counter and starts the scan, giving four
	 * in-steps: 3, 2, 1 and blank.
	 */
	AnimationListener counterAnimationOutListener = new AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			repeatsAnimationCounter--;
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			if (repeatsAnimationCounter >= 0) {
				txtCounter.startAnimation(animationInCounter);
			} else {
				repeatsAnimationCounter = 3;
				txtCounter.setVisibility(View.INVISIBLE);
				startScann();
			}
		}
	};
    
    /**
     * Releases the current player and creates a new one for each sound, so only one sound plays at
     * a time; nothing plays when sound is off or after onPause has released the player.
     */
    private void activateSound(int raw, boolean loop) {
    	if (sounOn && mediaPlayer!=null)
		{
    		mediaPlayer.release();
    		mediaPlayer = MediaPlayer.create(MainActivity.this, raw);
    		mediaPlayer.setLooping(loop);
    		mediaPlayer.start();
		}
    }
}
