/*
 * Shows an incoming-call overlay window built from one inflated layout, which a lazily created
 * singleton reuses across calls. bindCaller fills the views from a CallerInfo, applies the button
 * images and background chosen in AppConstants, and starts the answer button bounce. show adds the
 * root view to the WindowManager as a full-screen overlay that can appear over the lock screen,
 * and hide removes it. The visible flag keeps add and remove paired, so repeated show or hide
 * calls do nothing. Both buttons hide the overlay before answering or ending the call through
 * CallManager.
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
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import utils.AppConstants;
import sparking.mobile.location.lions.llc.App;
import sparking.mobile.location.lions.llc.R;

/** The screen that is presented when the phone is ringing. */
public class RingingScreen {
    /**
     * Keeps the application context and the inflated views for the life of the process;
     * getInstance creates it on first use.
     */
    @SuppressLint("StaticFieldLeak")
    private static RingingScreen instance;
    /**
     * Static, so other code can reach the buttons without the instance; only the private
     * constructor assigns them.
     */
    public static ImageView answerButton;
    public static ImageView dismissButton;
    /**
     * True only between a successful addView in show and the removeView in hide, so neither window
     * call runs twice in a row.
     */
    private boolean visible = false;
    TextView nameView;
    TextView numberView;
    TextView stateView;
    ImageView photoView;
    ImageView gifView;
    VideoView videoView;
    private Context context;
    private View rootView;
    /**
     * Root RelativeLayout of the inflated screen, given a gray background when a GIF background is
     * loaded.
     */
    private final RelativeLayout layout;
    /**
     * The answer button's bounce, started by bindCaller and cancelled by hide or by the next
     * bindCaller (with the flash off the receiver binds a ring twice).
     */
    private ObjectAnimator objectAnimator;

    /**
     * The first call inflates the layout and wires the buttons; later calls return the same views,
     * so text, colors and visibility set by one bindCaller carry into the next.
     */
    public static RingingScreen getInstance() {
        if (instance == null) {
            instance = new RingingScreen();
        }
        return instance;
    }

    @SuppressLint("InflateParams")
    private RingingScreen() {
        // Get the context
        context = App.getAppContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because show attaches the view straight to the WindowManager,
        // which supplies its layout params.
        rootView = inflater.inflate(R.layout.activity_ringing, null);
        answerButton = rootView.findViewById(R.id.iv_Answerbtn);
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAnswerClicked();
            }
        });
        dismissButton = rootView.findViewById(R.id.iv_Dismissbtn);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onDismissClicked();
            }
        });

        // Grab the views
        nameView = rootView.findViewById(R.id.tv_brileto_name);
        numberView = rootView.findViewById(R.id.tv_brileto_number);
        stateView = rootView.findViewById(R.id.tv_brileto_state);
        photoView = rootView.findViewById(R.id.iv_brileto_photo);
        gifView = rootView.findViewById(R.id.iv_gif_photo);
        videoView = rootView.findViewById(R.id.VideoView_ring);
        layout = rootView.findViewById(R.id.rl_ringing);
        // Every caller and background view starts hidden. bindCaller reveals only the views it
        // fills, and it switches between gifView and videoView without ever hiding both again.
        nameView.setVisibility(View.GONE);
        numberView.setVisibility(View.GONE);
        stateView.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);

    }

    /** Hooked to the answer button. */
    private void onAnswerClicked() {
        // The overlay goes first; answerCall swallows its own errors, so the screen stays hidden
        // even when the reflective answer fails.
        hide();
        CallManager.getInstance().answerCall();
    }

    /** Hooked to the dismiss button. */
    private void onDismissClicked() {
        // Same order as answering: the overlay is removed, then the call is ended through the
        // telephony service, and any failure there is only printed.
        hide();
        CallManager.getInstance().endCall();
    }


    /** Hides the screen. */
    public void hide() {
        // removeView throws for a view that is not attached, hence the flag check. The cancel
        // below needs bindCaller to have run before show, since only bindCaller creates
        // objectAnimator.
        if (visible) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(rootView);
            objectAnimator.cancel();
            visible = false;
        }
    }

    /** Binds an incoming caller's info to the window. */
    public void bindCaller(CallerInfo callerInfo) {
        // Get the resources
        Resources resources = context.getResources();
        // Each presentation level applies button images, the answer-button bounce, the background
        // media and the caller text. HIDDEN and JUST_PHONE differ only in when the name is set.
        // The last caller's company line and photo are hidden first; only this caller's own show.
        stateView.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);
        // Cancelling before a new animator is built keeps two animators from driving the answer
        // button's Y at once.
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        // CallerInfo sets presentation step by step: HIDDEN when the number fails Long.parseLong
        // (for example 555-1234 with its dash), JUST_PHONE when parsing works but the contact
        // lookup throws, and FULL when both succeed.
        switch (callerInfo.presentation) {
            case HIDDEN:
                // For a HIDDEN caller, CallerInfo never reached lookupContact and leaves number
                // null, so only the hidden-number string identifies the caller.
                nameView.setText(R.string.hidden_number);
                nameView.setVisibility(View.VISIBLE);
                if (callerInfo.photo != null) {
                    photoView.setImageBitmap(callerInfo.photo);
                    photoView.setVisibility(View.VISIBLE);
                }
                // Custom accept and decline images replace the defaults only when both URIs are
                // set; both button backgrounds are then reset to the R.color.transpernt resource.
                if (AppConstants.acceptUri != null && AppConstants.declineUri != null) {
                    answerButton.setImageURI(AppConstants.acceptUri);
                    answerButton.setBackgroundResource(R.color.transpernt);
                    dismissButton.setBackgroundResource(R.color.transpernt);
                    dismissButton.setImageURI(AppConstants.declineUri);
                }
                // Animates the answer button's absolute Y from where it is now to 180 pixels over
                // 2000 ms, easing with a bounce at the end.
                objectAnimator = ObjectAnimator.ofFloat(answerButton, "Y", 180F);
                objectAnimator.setDuration(2000).setInterpolator(new BounceInterpolator());
                objectAnimator.start();
                // REVERSE plays every other cycle backward, so the button falls to Y 180 and rises
                // back, cycle after cycle until cancel.
                objectAnimator.setRepeatCount(Animation.INFINITE);
                objectAnimator.setRepeatMode(ValueAnimator.REVERSE);

                // backgroundType chooses the background. Any value other than image, video or gif
                // falls back to the static background image. A null image or media URI leaves the
                // background views unchanged.
                if (AppConstants.backgroundType.equals(AppConstants.typeImage)) {
                    if (AppConstants.backgroundImage != null) {
                        gifView.setImageBitmap(AppConstants.backgroundImage);
                        gifView.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                    }
                } else if (AppConstants.backgroundType.equals(AppConstants.typeVideo)) {
                    if (AppConstants.backgroundUri != null) {
                        // VideoView prepares asynchronously, so a prepared listener attached just
                        // after start still receives onPrepared.
                        videoView.setVideoURI(AppConstants.backgroundUri);
                        videoView.start();
                        // Compared without regard to case; in Ringtone Sound mode the video's own
                        // audio is muted, and in any other mode it plays with sound.
                        if (AppConstants.soundMode.equalsIgnoreCase("Ringtone Sound")) {
                            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.setVolume(0f, 0f);
                                }
                            });
                        } else {
                            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.setVolume(100, 100);
                                }
                            });
                        }
                        gifView.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                        // After the first playthrough the video is restarted and set to loop at a
                        // fixed volume, unless "Ringtone Sound" keeps it muted.
                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                videoView.start();
                                mp.setLooping(true);
                                if (!AppConstants.soundMode.equalsIgnoreCase("Ringtone Sound")) {
                                    mp.setVolume(20, 20);
                                }
                            }
                        });
                    }
                } else if (AppConstants.backgroundType.equals(AppConstants.typeGif)) {
                    if (AppConstants.backgroundUri != null) {
                        // Glide loads the URI in the background and sets the result on gifView
                        // when ready, playing it if it decodes as an animated GIF.
                        Glide.with(context).load(AppConstants.backgroundUri).into(gifView);
                        // The black text and gray root are set only in GIF branches and no branch
                        // restores them, so they persist into later calls on this singleton.
                        numberView.setTextColor(Color.parseColor("#000000"));
                        nameView.setTextColor(Color.parseColor("#000000"));
                        gifView.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                        layout.setBackgroundColor(Color.GRAY);
                    }
                } else {
                    if (AppConstants.backgroundImage != null) {
                        gifView.setImageBitmap(AppConstants.backgroundImage);
                        gifView.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                    }
                }

                // Shown for every presentation level, even when number is null.
                numberView.setText(callerInfo.number);
                numberView.setVisibility(View.VISIBLE);
                break;
            case JUST_PHONE:
                if (callerInfo.photo != null) {
                    photoView.setImageBitmap(callerInfo.photo);

                    photoView.setVisibility(View.VISIBLE);
                }
                if (AppConstants.acceptUri != null && AppConstants.declineUri != null) {
                    answerButton.setImageURI(AppConstants.acceptUri);
                    answerButton.setBackgroundResource(R.color.transpernt);
                    dismissButton.setBackgroundResource(R.color.transpernt);
                    dismissButton.setImageURI(AppConstants.declineUri);
                }
                // Bounce the answer button vertically
                objectAnimator = ObjectAnimator.ofFloat(answerButton, "Y", 180F);
                objectAnimator.setDuration(2000).setInterpolator(new BounceInterpolator());
                objectAnimator.start();
                objectAnimator.setRepeatCount(Animation.INFINITE);
                objectAnimator.setRepeatMode(ValueAnimator.REVERSE);

                // The same four-way background choice as for HIDDEN, with the same fallback to the
                // static image.
                if (AppConstants.backgroundType.equals(AppConstants.typeImage)) {
                    if (AppConstants.backgroundImage != null) {
                        gifView.setImageBitmap(AppConstants.backgroundImage);
                        gifView.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                    }
                } else if (AppConstants.backgroundType.equals(AppConstants.typeVideo)) {
                    if (AppConstants.backgroundUri != null) {
                        videoView.setVideoURI(AppConstants.backgroundUri);
                        videoView.start();
                        if (AppConstants.soundMode.equalsIgnoreCase("Ringtone Sound")) {
                            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.setVolume(0f, 0f);
                                }
                            });
                        } else {
                            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.setVolume(100, 100);
                                }
                            });
                        }
                        gifView.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                videoView.start();
                                mp.setLooping(true);
                                if (!AppConstants.soundMode.equalsIgnoreCase("Ringtone Sound")) {
                                    mp.setVolume(20, 20);
                                }
                            }
                        });
                    }
                } else if (AppConstants.backgroundType.equals(AppConstants.typeGif)) {
                    if (AppConstants.backgroundUri != null) {
                        Glide.with(context).load(AppConstants.backgroundUri).into(gifView);
                        numberView.setTextColor(Color.parseColor("#000000"));
                        nameView.setTextColor(Color.parseColor("#000000"));
                        gifView.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                        layout.setBackgroundColor(Color.GRAY);
                    }
                } else {
                    if (AppConstants.backgroundImage != null) {
                        gifView.setImageBitmap(AppConstants.backgroundImage);
                        gifView.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                    }
                }

                // name stays null here because the contact cursor throws before name is assigned,
                // so the hidden-number string stands in above the formatted number.
                nameView.setText(R.string.hidden_number);
                nameView.setVisibility(View.VISIBLE);
                numberView.setText(callerInfo.number);
                numberView.setVisibility(View.VISIBLE);
                break;
            // FULL means a contact matched: name is the contact's display name, and company and
            // title come from the first Organization data row, if there is one.
            case FULL:
                if (AppConstants.acceptUri != null && AppConstants.declineUri != null) {
                    answerButton.setImageURI(AppConstants.acceptUri);
                    answerButton.setBackgroundResource(R.color.transpernt);
                    dismissButton.setBackgroundResource(R.color.transpernt);
                    dismissButton.setImageURI(AppConstants.declineUri);
                }
                objectAnimator = ObjectAnimator.ofFloat(answerButton, "Y", 180F);
                objectAnimator.setDuration(2000).setInterpolator(new BounceInterpolator());
                objectAnimator.start();
                objectAnimator.setRepeatCount(Animation.INFINITE);
                objectAnimator.setRepeatMode(ValueAnimator.REVERSE);

                nameView.setText(callerInfo.name);
                nameView.setVisibility(View.VISIBLE);
                numberView.setText(callerInfo.number);
                numberView.setVisibility(View.VISIBLE);
                // With company C and title T, full_company is formatted with both. With only C,
                // stateView shows C alone. With only T, nothing is set and stateView stays hidden,
                // since visibility depends on company.
                if ((callerInfo.company != null) && (callerInfo.title != null)) {
                    stateView.setText(resources.getString(R.string.full_company, callerInfo.company, callerInfo.title));
                } else if (callerInfo.company != null) {
                    stateView.setText(callerInfo.company);
                }
                if (callerInfo.company != null) {
                    stateView.setVisibility(View.VISIBLE);
                }
                // Same background choice as the other levels, made here after the caller text
                // instead of before it.
                if (AppConstants.backgroundType.equals(AppConstants.typeImage)) {
                    if (AppConstants.backgroundImage != null) {
                        gifView.setImageBitmap(AppConstants.backgroundImage);
                        gifView.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                    }
                } else if (AppConstants.backgroundType.equals(AppConstants.typeVideo)) {
                    if (AppConstants.backgroundUri != null) {
                        videoView.setVideoURI(AppConstants.backgroundUri);
                        videoView.start();

                        if (AppConstants.soundMode.equalsIgnoreCase("Ringtone Sound")) {
                            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.setVolume(0f, 0f);
                                }
                            });
                        } else {
                            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.setVolume(100, 100);
                                }
                            });
                        }


                        gifView.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                videoView.start();
                                mp.setLooping(true);
                                if (!AppConstants.soundMode.equalsIgnoreCase("Ringtone Sound")) {
                                    mp.setVolume(20, 20);
                                }
                            }
                        });
                    }
                } else if (AppConstants.backgroundType.equals(AppConstants.typeGif)) {
                    if (AppConstants.backgroundUri != null) {
                        Glide.with(context).load(AppConstants.backgroundUri).into(gifView);
                        numberView.setTextColor(Color.parseColor("#000000"));
                        nameView.setTextColor(Color.parseColor("#000000"));
                        gifView.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                        layout.setBackgroundColor(Color.GRAY);
                    }
                } else {
                    if (AppConstants.backgroundImage != null) {
                        gifView.setImageBitmap(AppConstants.backgroundImage);
                        gifView.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                    }
                }
                // Set the photo if available
                if (callerInfo.photo != null) {
                    photoView.setImageBitmap(callerInfo.photo);
                    photoView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /** Shows the screen. */
    public void show() {

        WindowManager.LayoutParams params;

        // From Android O on, apps must use TYPE_APPLICATION_OVERLAY instead of TYPE_PHONE; the
        // lint suppression covers naming the newer constant behind this version check.
        @SuppressLint("InlinedApi") int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        if (!visible) {
            // Fills the screen both ways, keeps it on, wakes it, and shows the overlay above the
            // keyguard; TRANSLUCENT gives the window an alpha channel.
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    windowType,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.START | Gravity.TOP;
            // Display the window
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Adding an overlay window needs the draw-over-other-apps permission; without it
            // addView throws.
            windowManager.addView(rootView, params);
            // Set only after addView returns, so if addView throws, visible stays false and hide
            // will not try to remove the view.
            visible = true;
        }
    }
}
