/*
 * Provides the common course screen. onCreate sets the subclass layout and binds the search
 * button, back button and title with ButterKnife. It then calls init, which picks the course from
 * the intent, gets the database, analytics, web service and API helpers, and counts completed and
 * pending items. Only after that does it call the subclass's setData. Subclasses supply
 * getLayoutID and setData, and read mCourseUtility and the comp, pend and all counts. When
 * ORGANIZATION_ID equals "21", a timer shows a toast with the login phone every ten seconds while
 * the screen is in the foreground; onResume and onPause flip the flag it checks, and onDestroy
 * cancels the timer.
 */
package com.torridor.newcode.newdes.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ChapterVitamin.R;
import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.mixpanalManager.MixPanelManager;
import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.MeterialUtility;
import com.ChapterVitamin.utility.ModulesUtility;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.newdes.ApiCalls;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Constants;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    WebServices webServices;
    DataBase dataBase;
    MixPanelManager mixPanelManager;
    MaterialOpenController controller;
    protected CourseUtility mCourseUtility;
    ApiCalls apiCall;
    /**
     * Set true in onResume and false in onPause, and read by the timer callback on the main
     * thread, so paused screens skip the toast while the timer keeps ticking.
     */
    boolean isshowOnForground = true;
    /**
     * Completed, pending and total counts that setValues fills anew on each call.
     */
    int comp = 0, pend = 0, all = 0;

    /**
     * These three views are filled by ButterKnife.bind in onCreate from ids every subclass layout
     * must contain, because the binding throws when a required view is missing.
     */
    @BindView(R.id.search_img)
    ImageView btnSearch;

    @BindView(R.id.back)
    ImageView btnBack;

    @BindView(R.id.title)
    TextView titleTxt;
    /**
     * Holds the toast built by the latest callToastMsg; each timer tick that passes the phone
     * check replaces it.
     */
    protected Toast toast;
    /**
     * Created only by callTimerData and null otherwise, which is why onDestroy checks it before
     * cancelling.
     */
    private Timer timer;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before ButterKnife.bind, since binding finds the views
        // inside it, and the listeners below need the bound buttons.
        setContentView(getLayoutID());
        ButterKnife.bind(this);
        btnSearch.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // init runs before setData so mCourseUtility, dataBase and the counts are ready when the
        // subclass fills its screen.
        init();
        setData();
        if (!TextUtils.isEmpty(Constants.ORGANIZATION_ID) && Constants.ORGANIZATION_ID.equalsIgnoreCase("21")) {
            callTimerData();
        }
    }

    /**
     * Shows the login phone in the given view with the blink_view animation; the view must be a
     * TextView or the cast throws ClassCastException.
     */
    protected void showBrandingMsg(Context context, View textToBeAnimated){
        TextView brandingTextView = (TextView) textToBeAnimated;
        brandingTextView.setVisibility(View.VISIBLE);
        brandingTextView.setText(WebServices.mLoginUtility.getPhone());
        Animation blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink_view);
        textToBeAnimated.startAnimation(blinkAnimation);
    }

    private void init() {
        dataBase = DataBase.getInstance(this);
        mixPanelManager = APIUtility.getMixPanelManager(this);
        webServices = new WebServices();
        controller = new MaterialOpenController(this, mixPanelManager, dataBase);
        // The "course" extra is replaced when the intent has a "position" that is inside
        // HomeActivity.courseUtilities. For example, position 2 with three courses picks the
        // third, and position 3 keeps the extra. The title line below needs mCourseUtility to be
        // set.
        if (getIntent().hasExtra("course")) {
            mCourseUtility = (CourseUtility) getIntent().getSerializableExtra("course");
        }
        if (getIntent().hasExtra("position") && HomeActivity.courseUtilities != null && HomeActivity.courseUtilities.size() > getIntent().getIntExtra("position", 0)) {
            mCourseUtility = HomeActivity.courseUtilities.get(getIntent().getIntExtra("position", 0));
        }
        titleTxt.setText(mCourseUtility.getCourse_name());
        apiCall = new ApiCalls(dataBase, webServices, this);
        // Counting here, at the end of init, means setData already sees comp, pend and all.
        setValues();
    }

    /**
     * Schedules the task to run at once and then every 10 seconds on the Timer's own thread; each
     * run posts to the Handler made here, so the toast work happens on the thread that called this
     * method, the main thread when called from onCreate.
     */
    protected void callTimerData() {
        final Handler handler = new Handler();
        timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        if (isshowOnForground)
                            callToastMsg(BaseActivity.this);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 10 * 1000);
                    }
                });
            }
        };
        timer.schedule(doAsynchronousTask, 0, 10 * 1000);
    }

    /**
     * Inflates create_custom_toat_layout, puts the login phone into tv_mob and shows it as a short
     * toast; nothing is shown when the phone is empty or is the text "null" in any letter case.
     */
    private void callToastMsg(Activity activity) {
        if (!TextUtils.isEmpty(WebServices.mLoginUtility.getPhone()) && !WebServices.mLoginUtility.getPhone().equalsIgnoreCase("null")) {
            toast = new Toast(activity);
            toast.setDuration(Toast.LENGTH_SHORT);
            LayoutInflater inflater =
                    (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent because the toast owns this view and no parent exists to
            // attach it to.
            View layout = inflater.inflate(R.layout.create_custom_toat_layout, null);
            TextView upperText = layout.findViewById(R.id.tv_mob);
            upperText.setText(WebServices.mLoginUtility.getPhone());
            toast.setView(layout);//setting the view of custom toast layout
            toast.show();
        }
    }

    /**
     * A course with any number of modules other than one is counted by module. A course with
     * exactly one module is counted by that module's materials. A value of 100 counts as completed
     * and anything else, an empty one too, as pending, so "100", "40", "", "100" give all=4,
     * comp=2, pend=2. A course without a module list counts nothing.
     */
    protected void setValues() {
        // Reset first because subclasses call setValues again from onRestart; without the reset
        // the counts would add onto the previous ones.
        comp = 0;
        pend = 0;
        if (mCourseUtility.getModulesUtilityArrayList() == null) {
            all = 0;
        } else if (mCourseUtility.getModulesUtilityArrayList().size() != 1) {
            all = mCourseUtility.getModulesUtilityArrayList().size();
            for (ModulesUtility util : mCourseUtility.getModulesUtilityArrayList()) {
                // Integer.parseInt throws NumberFormatException on a non-numeric value such as
                // "40%", which stops the whole count.
                if (!TextUtils.isEmpty(util.getCompletion_per()) && Integer.parseInt(util.getCompletion_per()) == 100) {
                    comp++;
                } else if (!TextUtils.isEmpty(util.getCompletion_per()) && util.getCompletion_per() != null) {
                    pend++;
                } else
                    pend++;
            }
        } else {
            // Here all is the number of materials in the lone module, so a course with one module
            // and five materials gives all=5, not 1.
            all = mCourseUtility.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().size();
            for (MeterialUtility meterialUtility : mCourseUtility.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList()) {
                if (!TextUtils.isEmpty(meterialUtility.getCurrent_complete_per()) && Integer.parseInt(meterialUtility.getCurrent_complete_per()) == 100) {
                    comp++;
                } else if (!TextUtils.isEmpty(meterialUtility.getCurrent_complete_per()) && meterialUtility.getCurrent_complete_per() != null) {
                    pend++;
                } else
                    pend++;
            }
        }
    }

    /**
     * Both checks compare view identity, so only the two bound buttons react; other views that use
     * this listener do nothing here unless a subclass overrides onClick.
     */
    @Override public void onClick(View v) {
        if (v == btnSearch) {
            mixPanelManager.sendEvent(this, "Search");
            ApiCallUtils.getAllSearchMaterial(this, dataBase, webServices);
        }
        if (v == btnBack) {
            finish();
        }
    }

    /**
     * Package-private and abstract, so only subclasses in this package can implement it.
     */
    abstract void setData();

    /**
     * The id passed to setContentView; that layout must hold search_img, back and title for the
     * binding to succeed.
     */
    abstract int getLayoutID();

    @Override protected void onResume() {
        super.onResume();
        isshowOnForground = true;
    }

    @Override protected void onPause() {
        super.onPause();
        isshowOnForground = false;
    }

    /**
     * Cancelling stops further ticks, but a runnable already posted to the Handler still runs
     * once.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
