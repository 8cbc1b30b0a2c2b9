/*
 * Shows a full-screen incoming-call overlay. The overlay is built once from the activity_ringing
 * layout and shared through getInstance. updateCaller fills the caller views according to the
 * call's presentation, restyles the answer and decline buttons from AppConstants, starts the
 * answer button's bounce and picks an image, video or Glide-loaded background. addToWindow then
 * places the view above other apps and the lock screen. Either button takes the overlay down
 * through removeFromWindow before asking CallManager to answer or end the call, and the attached
 * flag turns repeated add or remove calls into no-ops.
 */
package app.call;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import sparking.mobile.location.lions.llc.App;
import sparking.mobile.location.lions.llc.R;
import utils.AppConstants;

public class RingingScreen2 {
        /**
         * The one shared screen, created on the first getInstance call and kept from then on
         * together with all of its inflated views.
         */
        @SuppressLint("StaticFieldLeak")
        private static RingingScreen2 instance;
        /**
         * Field initializers run before the constructor body, so this context exists before
         * rootView is inflated from it. It also serves resources, the window service and Glide in
         * every later method.
         */
        private Context context = App.getAppContext();
        /**
         * Inflated with no parent, so the layout's root gets no parent layout params; addToWindow
         * supplies the window params that size it instead.
         */
        private View rootView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.activity_ringing, null);
        /**
         * True only between a returned addView and the matching removeView. It keeps the same view
         * from being added twice or removed while not attached, both of which WindowManager
         * rejects with an exception.
         */
        private boolean attached = false;
        /**
         * Static, so these are reachable without the instance; the constructor assigns them, and
         * getInstance runs it only once.
         */
        public static ImageView answerButton;
        public static ImageView dismissButton;
        TextView nameText;
        TextView numberText;
        TextView stateText;
        ImageView photoImage;
        ImageView gifImage;
        RelativeLayout ringLayout;
        /**
         * The answer button's bounce, started by updateCaller and cancelled by removeFromWindow or
         * by the next updateCaller (with the flash off the receiver updates a ring twice).
         */
        private ObjectAnimator bounceAnimator;

        /**
         * Static like the buttons; the completion listeners in updateCaller restart playback
         * through this field rather than through the MediaPlayer they receive.
         */
        public static VideoView ringVideo;

        /**
         * Private, so the only way in is getInstance. Every view is looked up once here from the
         * already inflated rootView, and the two buttons are wired to answer and dismiss.
         */
        @SuppressLint("InflateParams")
        private RingingScreen2() {
            // answer button - exiting, answering
            answerButton = rootView
                    .findViewById(R.id.iv_Answerbtn);
            answerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer();
                }
            });

            dismissButton = rootView
                    .findViewById(R.id.iv_Dismissbtn);

            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            nameText = rootView.findViewById(R.id.tv_brileto_name);
            numberText = rootView
                    .findViewById(R.id.tv_brileto_number);
            stateText = rootView
                    .findViewById(R.id.tv_brileto_state);
            photoImage = rootView
                    .findViewById(R.id.iv_brileto_photo);
            //Background Image View
            gifImage = rootView.findViewById(R.id.iv_gif_photo);
            ringVideo = rootView.findViewById(R.id.VideoView_ring);
            ringLayout = rootView.findViewById(R.id.rl_ringing);
            // Every caller view starts hidden. updateCaller hides the company line and the photo
            // again for each call; the other views stay visible once shown.
            nameText.setVisibility(View.GONE);
            numberText.setVisibility(View.GONE);
            stateText.setVisibility(View.GONE);
            photoImage.setVisibility(View.GONE);
            gifImage.setVisibility(View.GONE);
            ringVideo.setVisibility(View.GONE);
        }

        /**
         * The overlay comes down first, so it no longer covers the screen by the time CallManager
         * answers.
         */
        private void answer() {
            removeFromWindow();
            CallManager.getInstance().answerCall();
        }

        /**
         * Same order as answer: the overlay is removed, then CallManager ends the call.
         */
        private void dismiss() {
            removeFromWindow();
            CallManager.getInstance().endCall();
        }

        /**
         * Builds the screen on the first call and returns that same object afterwards, which also
         * fixes the static button and video fields for good.
         */
        public static RingingScreen2 getInstance() {
            if (instance == null) {
                instance = new RingingScreen2();
            }
            return instance;
        }

        /**
         * Does nothing when not attached, so a button press followed by an outside call is
         * harmless. Cancelling the bounce stops the animator from moving a button that is no
         * longer on screen.
         */
        public void removeFromWindow() {
            if (attached) {
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                wm.removeView(rootView);
                bounceAnimator.cancel();
                attached = false;
            }
        }

        /**
         * Refreshes the views for one call and can run whether or not the overlay is attached. All
         * three cases repeat the same button, bounce and background steps and differ only in the
         * caller text. HIDDEN and JUST_PHONE both end with the hidden_number string on the name
         * line and the caller's number beneath it. FULL shows name, number, an optional company
         * line and the photo.
         */
        public void updateCaller(CallerInfo callerInfo) {
            // Used only by the FULL case, to format company and title.
            Resources resources = context.getResources();
            // The last caller's company line and photo are hidden first; only this caller's own show.
            stateText.setVisibility(View.GONE);
            photoImage.setVisibility(View.GONE);
            // Null only before the first call, when no animator has been created yet.
            if (bounceAnimator != null) {
                bounceAnimator.cancel();
            }

            switch (callerInfo.presentation) {
                case HIDDEN:
                    nameText.setText(R.string.hidden_number);
                    nameText.setVisibility(View.VISIBLE);
                    if (callerInfo.photo != null) {
                        photoImage.setImageBitmap(callerInfo.photo);
                        photoImage.setVisibility(View.VISIBLE);
                    }

                    // Custom button images apply only when both URIs are set, so a half-set pair
                    // keeps the layout's own images. Making the backgrounds transparent leaves
                    // just the chosen image visible.
                    if ((AppConstants.acceptUri != null) && (AppConstants.declineUri != null)) {
                        answerButton.setImageURI(AppConstants.acceptUri);
                        answerButton.setBackgroundResource(R.color.transpernt);
                        dismissButton.setBackgroundResource(R.color.transpernt);
                        dismissButton.setImageURI(AppConstants.declineUri);
                    }
                    // "Y" is the view's position inside its parent, so the answer button moves to
                    // 180 px from the parent's top whatever the layout says. Each update starts a
                    // new animator on the same button; the next update or removeFromWindow cancels it.
                    bounceAnimator = ObjectAnimator.ofFloat(answerButton, "Y", 180f);
                    bounceAnimator.setDuration(2000);
                    bounceAnimator.setInterpolator(new BounceInterpolator());
                    bounceAnimator.start();
                    // Each pass takes 2000 ms and bounces as it lands at Y=180. With infinite
                    // REVERSE repeats it then runs back to the Y it started from, and keeps going
                    // until cancelled.
                    bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    bounceAnimator.setRepeatMode(ValueAnimator.REVERSE);
                        // itemType 0 is a bitmap, 1 a video URI and 2 a URI loaded through
                        // Glide. Any other value, or a missing bitmap or URI, leaves the
                        // background as it was.
                        if(AppConstants.itemType==0)
                        {
                            if((AppConstants.backgroundImage!=null)) {
                                gifImage.setImageBitmap(AppConstants.backgroundImage);
                                gifImage.setVisibility(View.VISIBLE);
                                ringVideo.setVisibility(View.GONE);
                            }
                        }
                        else
                    {
                        // For example, itemType 1 with a non-null backgroundUri plays that video
                        // full-screen and hides the image view; with a null URI nothing changes.
                        if(AppConstants.itemType==1)
                        {
                            // setVideoURI prepares the video asynchronously, so the prepared
                            // listener set just after start is in place when preparation finishes.
                            if(AppConstants.backgroundUri!=null) {
                                ringVideo.setVideoURI(AppConstants.backgroundUri);
                                ringVideo.start();
                                // In "Ringtone Sound" mode, compared without regard to case, the
                                // video plays at volume 0; every other mode plays it with its own
                                // sound.
                                if(AppConstants.soundMode.equalsIgnoreCase("Ringtone Sound"))
                                    ringVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mediaPlayer) {
                                            mediaPlayer.setVolume(0,0);
                                        }
                                    });
                                else
                                    ringVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mediaPlayer) {
                                            mediaPlayer.setVolume(100,100);
                                        }
                                    });
                                // Only one background view is visible at a time: video shown,
                                // image hidden.
                                gifImage.setVisibility(View.GONE);
                                ringVideo.setVisibility(View.VISIBLE);
                                // When the first play-through ends, the video is restarted and
                                // switched to looping. The volume then becomes 20 in every sound
                                // mode but the muted one.
                                ringVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        ringVideo.start();
                                        mp.setLooping(true);
                                        if (!AppConstants.soundMode.equalsIgnoreCase("Ringtone Sound"))
                                            mp.setVolume(20,20);
                                    }
                                });
                            }
                        }
                        else if((AppConstants.itemType==2)&&AppConstants.backgroundUri!=null)
                        {
                            // Glide loads the URI asynchronously, so the image may appear after
                            // the overlay is already up. With the application context, the request
                            // is not tied to any activity's lifecycle.
                            com.bumptech.glide.Glide.with(context)
                                    .load(AppConstants.backgroundUri)
                                    .into(gifImage);
                            // Black text on a gray layout behind the Glide image. No other branch
                            // sets these colors, so they remain for later calls that use another
                            // background.
                            numberText.setTextColor(Color.parseColor("#000000"));
                            nameText.setTextColor(Color.parseColor("#000000"));
                            gifImage.setVisibility(View.VISIBLE);
                            ringVideo.setVisibility(View.GONE);
                            ringLayout.setBackgroundColor(Color.GRAY);
                        }
                    }
                    // Set again after the background steps; the number line shows
                    // callerInfo.number exactly as given.
                    nameText.setText(R.string.hidden_number);
                    nameText.setVisibility(View.VISIBLE);
                    numberText.setText(callerInfo.number);
                    numberText.setVisibility(View.VISIBLE);
                    break;
                // Same steps as HIDDEN; the only difference is that the name line is filled at the
                // end rather than at the start.
                case JUST_PHONE:
                    if (callerInfo.photo != null) {
                        photoImage.setImageBitmap(callerInfo.photo);
                        photoImage.setVisibility(View.VISIBLE);
                    }

                    if ((AppConstants.acceptUri != null) && (AppConstants.declineUri != null)) {
                        answerButton.setImageURI(AppConstants.acceptUri);
                        answerButton.setBackgroundResource(R.color.transpernt);
                        dismissButton.setBackgroundResource(R.color.transpernt);
                        dismissButton.setImageURI(AppConstants.declineUri);
                    }

                    bounceAnimator = ObjectAnimator.ofFloat(answerButton, "Y", 180f);
                    bounceAnimator.setDuration(2000);
                    bounceAnimator.setInterpolator(new BounceInterpolator());
                    bounceAnimator.start();
                    bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    bounceAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    // Same three-way background choice as in HIDDEN, keyed on itemType 0, 1 or 2.
                    if(AppConstants.itemType==0)
                    {
                        if((AppConstants.backgroundImage!=null)) {
                            gifImage.setImageBitmap(AppConstants.backgroundImage);
                            gifImage.setVisibility(View.VISIBLE);
                            ringVideo.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        if(AppConstants.itemType==1)
                        {
                            if(AppConstants.backgroundUri!=null) {
                                ringVideo.setVideoURI(AppConstants.backgroundUri);
                                ringVideo.start();
                                if(AppConstants.soundMode.equalsIgnoreCase("Ringtone Sound"))
                                    ringVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mediaPlayer) {
                                            mediaPlayer.setVolume(0,0);
                                        }
                                    });
                                else
                                    ringVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mediaPlayer) {
                                            mediaPlayer.setVolume(100,100);
                                        }
                                    });
                                gifImage.setVisibility(View.GONE);
                                ringVideo.setVisibility(View.VISIBLE);
                                ringVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        ringVideo.start();
                                        mp.setLooping(true);
                                        if (!AppConstants.soundMode.equalsIgnoreCase("Ringtone Sound"))
                                            mp.setVolume(20,20);
                                    }
                                });
                            }
                        }
                        else if((AppConstants.itemType==2)&&AppConstants.backgroundUri!=null)
                        {
                            com.bumptech.glide.Glide.with(context)
                                    .load(AppConstants.backgroundUri)
                                    .into(gifImage);
                            numberText.setTextColor(Color.parseColor("#000000"));
                            nameText.setTextColor(Color.parseColor("#000000"));
                            gifImage.setVisibility(View.VISIBLE);
                            ringVideo.setVisibility(View.GONE);
                            ringLayout.setBackgroundColor(Color.GRAY);
                        }
                    }
                    nameText.setText(R.string.hidden_number);
                    nameText.setVisibility(View.VISIBLE);
                    numberText.setText(callerInfo.number);
                    numberText.setVisibility(View.VISIBLE);

                    break;
                // Name and number are always shown here. The company line appears only when a
                // company is known, so a title without a company is never shown.
                case FULL:
                    nameText.setText(callerInfo.name);
                    nameText.setVisibility(View.VISIBLE);
                    numberText.setText(callerInfo.number);
                    numberText.setVisibility(View.VISIBLE);

                    if (callerInfo.company != null) {
                        if (callerInfo.title != null) {
                            // Company and title go into the full_company string's format
                            // arguments, company first and title second.
                            stateText.setText(resources.getString(R.string.full_company,
                                    callerInfo.company, callerInfo.title));
                        } else {
                            stateText.setText(callerInfo.company);
                        }
                        stateText.setVisibility(View.VISIBLE);
                    }

                    if ((AppConstants.acceptUri != null) && (AppConstants.declineUri != null)) {
                        answerButton.setImageURI(AppConstants.acceptUri);
                        answerButton.setBackgroundResource(R.color.transpernt);
                        dismissButton.setBackgroundResource(R.color.transpernt);
                        dismissButton.setImageURI(AppConstants.declineUri);
                    }
                    // Same bounce as in the other cases; the updateCaller entry cancels any
                    // earlier animator before this one replaces it.
                    bounceAnimator = ObjectAnimator.ofFloat(answerButton, "Y", 180f);
                    bounceAnimator.setDuration(2000);
                    bounceAnimator.setInterpolator(new BounceInterpolator());
                    bounceAnimator.start();
                    bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    bounceAnimator.setRepeatMode(ValueAnimator.REVERSE);
                        if(AppConstants.itemType==0)
                        {
                            if((AppConstants.backgroundImage!=null)) {
                                gifImage.setImageBitmap(AppConstants.backgroundImage);
                                gifImage.setVisibility(View.VISIBLE);
                                ringVideo.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            if(AppConstants.itemType==1)
                            {
                                if(AppConstants.backgroundUri!=null) {
                                    ringVideo.setVideoURI(AppConstants.backgroundUri);
                                    ringVideo.start();
                                    if(AppConstants.soundMode.equalsIgnoreCase("Ringtone Sound"))
                                        ringVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mediaPlayer) {
                                                mediaPlayer.setVolume(0,0);
                                            }
                                        });
                                    else
                                        ringVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mediaPlayer) {
                                                mediaPlayer.setVolume(100,100);
                                            }
                                        });
                                    gifImage.setVisibility(View.GONE);
                                    ringVideo.setVisibility(View.VISIBLE);
                                    ringVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            ringVideo.start();
                                            mp.setLooping(true);
                                            if (!AppConstants.soundMode.equalsIgnoreCase("Ringtone Sound"))
                                                mp.setVolume(20,20);
                                        }
                                    });
                                }
                            }
                            else if((AppConstants.itemType==2)&&AppConstants.backgroundUri!=null)
                            {
                                com.bumptech.glide.Glide.with(context)
                                        .load(AppConstants.backgroundUri)
                                        .into(gifImage);
                                numberText.setTextColor(Color.parseColor("#000000"));
                                nameText.setTextColor(Color.parseColor("#000000"));
                                gifImage.setVisibility(View.VISIBLE);
                                ringVideo.setVisibility(View.GONE);
                                ringLayout.setBackgroundColor(Color.GRAY);
                            }
                        }
                    // The photo is set last here, after the background, and only when one is
                    // present; otherwise it stays hidden from the reset at the top.
                    if (callerInfo.photo != null) {
                        photoImage.setImageBitmap(callerInfo.photo);
                        photoImage.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }


        /**
         * The window type depends on the API level: TYPE_APPLICATION_OVERLAY from Android O on,
         * TYPE_PHONE before it. Both need the draw-over-other-apps permission, and without it
         * addView throws.
         */
        public void addToWindow() {
            int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;

            if (!attached) {
                // Full screen, shown above the lock screen, dismissing a non-secure keyguard,
                // keeping the screen on and turning it on when added. TRANSLUCENT lets transparent
                // parts of the layout show what lies beneath.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT, windowType,
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                        PixelFormat.TRANSLUCENT);

                lp.gravity = Gravity.TOP | Gravity.START;

                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                wm.addView(rootView, lp);
                // Set only after addView returns, so a failed add leaves the flag false and a
                // later call tries again.
                attached = true;
            }
        }

    }
