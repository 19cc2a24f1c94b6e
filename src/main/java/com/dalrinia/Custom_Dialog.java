package com.dalrinia;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.dalrinia.ioswallpaper.DialogItem;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.VolleyError;
import com.ios13WallpaperiPhone.wallpapers.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen dialog whose content comes from a remote JSON list, showing the entry chosen by the
 * saved "timers_pos" index.
 */
public class Custom_Dialog extends Dialog {

    public Activity activity;
    public TextView timerText;
    public TextView headingText;
    public TextView descriptionText;
    public ImageView closeButton;
    public ImageView dialogImage;
    public Button actionButton;
    public Animation scaleAnim;
    private SharedPreferences prefs;
    private final String dialogTag = "RateUsDialog";
    public int timerPosition;
    public DialogItem currentItem;
    public ArrayList<DialogItem> items;

    public native String stringFromJNI();

    static {
        // The library must be loaded before stringFromJNI is first called, which is why this runs
        // when the class is initialised.
        System.loadLibrary("native-lib");
    }

    public Custom_Dialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Must run after setContentView in onCreate, otherwise every lookup returns null.
     */
    private void initViews() {
        timerText = findViewById(R.id.second_remaining);
        headingText = findViewById(R.id.dialog_heading);
        closeButton = findViewById(R.id.img_close);
        dialogImage = findViewById(R.id.dialog_img);
        descriptionText = findViewById(R.id.dialog_decription);
        actionButton = findViewById(R.id.dialog_btn);
        scaleAnim = AnimationUtils.loadAnimation(activity, R.anim.scalview);
        actionButton.startAnimation(scaleAnim);
    }

    public void loadDialogs() {
        // the address of the dialog configuration is provided by the native library
        String url = stringFromJNI();
        // One queue for this one request, stopped once it is answered.
        RequestQueue mRequestQueue = Volley.newRequestQueue(activity);

        StringRequest dialogStringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mRequestQueue.stop();
                        try {
                            // The list is rebuilt on each response, so a repeated load replaces
                            // the previous entries rather than appending to them.
                            items = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(response);
                            // Expected shape: {"wallpapermania":[{"dialogs":[{...}]}]}; any
                            // missing key throws JSONException and leaves the views unfilled.
                            JSONArray jsonArray = jsonObject.getJSONArray("wallpapermania");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                JSONArray jsonArray1 = jobj.getJSONArray("dialogs");
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    JSONObject jobj1 = jsonArray1.getJSONObject(j);
                                    currentItem = new DialogItem();
                                    String link = jobj1.getString("dialog_link");
                                    String dTitle = jobj1.getString("dialog_title");
                                    String img_visibility = jobj1.getString("dialog_img_visibility");
                                    String img = jobj1.getString("dialog_img");
                                    String description = jobj1.getString("dialog_description");
                                    String button = jobj1.getString("dialog_btn_name");
                                    String btn_visibility = jobj1.getString("dialog_dismiss_btn_visibility");
                                    String dialog_timer = jobj1.getString("dialog_dismiss_btn_time");
                                    String custom_tab = jobj1.getString("custom_tab");
                                    currentItem.setLink(link);
                                    currentItem.setTitle(dTitle);
                                    currentItem.setImageVisibility(img_visibility);
                                    currentItem.setImage(img);
                                    currentItem.setDescription(description);
                                    currentItem.setButtonName(button);
                                    currentItem.setDismissButtonVisibility(btn_visibility);
                                    currentItem.setDismissButtonTime(dialog_timer);
                                    currentItem.setCustomTab(custom_tab);
                                    items.add(currentItem);
                                }
                                // This runs once per outer group, after that group's dialogs are
                                // added, so with several groups the views are refilled each time
                                // and the last pass wins. The views are filled only once the item
                                // at timerPosition has been added; beyond every item the dialog
                                // stays empty, with its close button shown.
                                if (timerPosition >= items.size()) {
                                    continue;
                                }
                                headingText.setText(items.get(timerPosition).getTitle());
                                descriptionText.setText(items.get(timerPosition).getDescription());
                                actionButton.setText(items.get(timerPosition).getButtonName());
                                // The image is hidden by default and shown only when the flag is
                                // exactly the string "true"; any other value, including "True",
                                // keeps it hidden.
                                dialogImage.setVisibility(View.GONE);
                                if (items.get(timerPosition).getImageVisibility().equals("true")) {
                                    dialogImage.setVisibility(View.VISIBLE);
                                    Picasso.get().load(items.get(timerPosition).getImage()).into(dialogImage);
                                }
                                // The close button stays hidden until the countdown ends; if the
                                // dismiss-button flag is not "true" it never appears, so the
                                // dialog can then only close through the action button's non-tab
                                // branch.
                                closeButton.setVisibility(View.GONE);
                                if (items.get(timerPosition).getDismissButtonVisibility().equals("true")) {
                                    // The time value is in milliseconds, for example "5000" counts
                                    // down 5 seconds with a tick each second. A non-numeric value
                                    // throws NumberFormatException, which is not caught here.
                                    new CountDownTimer(Long.parseLong(items.get(timerPosition).getDismissButtonTime()), 1000) {

                                        public void onTick(long millisUntilFinished) {
                                            timerText.setText("seconds remaining: " + millisUntilFinished / 1000);
                                        }

                                        public void onFinish() {
                                            timerText.setVisibility(View.GONE);
                                            closeButton.setVisibility(View.VISIBLE);
                                        }
                                    }.start();
                                }
                                actionButton.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        // Custom-tab links open in Chrome (the default browser
                                        // where Chrome is absent) and leave the dialog open; all
                                        // other links open through ACTION_VIEW and then dismiss it.
                                        if (items.get(timerPosition).getCustomTab().equals("true")) {
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                            CustomTabsIntent customTabsIntent = builder.build();
                                            customTabsIntent.intent.setPackage("com.android.chrome");
                                            customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            try {
                                                customTabsIntent.launchUrl(activity, Uri.parse(items.get(timerPosition).getLink()));
                                            } catch (ActivityNotFoundException e) {
                                                customTabsIntent.intent.setPackage(null);
                                                customTabsIntent.launchUrl(activity, Uri.parse(items.get(timerPosition).getLink()));
                                            }
                                        } else {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(items.get(timerPosition).getLink()));
                                            activity.startActivity(intent);
                                            dismiss();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mRequestQueue.stop();
                        error.printStackTrace();
                        // Without its content the dialog closes rather than staying empty.
                        dismiss();
                    }
                }
        );
        // Zero initial timeout, one retry and a backoff multiplier of 1.
        dialogStringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(dialogStringRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the dialog opens full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.new_app_dialog);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // An index of 0 is used when the preference has never been stored.
        timerPosition = prefs.getInt("timers_pos", 0);
        initViews();
        // The views must exist before the request is sent, because the response handler writes
        // straight into them.
        loadDialogs();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
