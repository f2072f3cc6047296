/*
 * Shows a horizontal list of courses and opens the matching screen when one is tapped. Rows are
 * inflated with one of two layouts chosen by the login screen template and bound with the course
 * name and either a server image or an icon picked by course type. A tap passes an optional
 * one-time declaration dialog and a mandatory-course gate before selectItems dispatches on the
 * upper-cased course type to an activity, an outside intent or app, or a server module fetch. The
 * context, database and tapped row view are captured into fields at runtime and shared by these
 * steps, and the GEO_AUDIT material is kept so the host's permission and activity results can
 * resume the location flow.
 */
package com.torridor.newcode.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ChapterVitamin.R;
import com.ChapterVitamin.Suggestions.Suggestion_Main_Activity;
import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.home.AllGroupsActivity;
import com.ChapterVitamin.home.All_Video_Audio_BucketActivity;
import com.ChapterVitamin.home.AssessmentListActivity;
import com.ChapterVitamin.mixpanalManager.MixPanelManager;
import com.ChapterVitamin.play_video.Link_Activity;
import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.DialogUtils;
import com.ChapterVitamin.utility.MeterialUtility;
import com.ChapterVitamin.utility.ModulesUtility;
import com.ChapterVitamin.utility.Utility;
import com.torridor.newcode.activities.CourseDashboardActivity;
import com.torridor.newcode.activities.EventCalendarActivity;
import com.torridor.newcode.activities.MaterialsLeaderboardActivity;
import com.torridor.newcode.activities.ModuleActivity;
import com.torridor.newcode.activities.SubCourseListingScreen;
import com.torridor.newcode.capsule.activities.IntroductionActivity;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class HorizontalCourseAdapter extends RecyclerView.Adapter<HorizontalCourseAdapter.ViewHolder> {


    /**
     * Held by reference as passed in, so getItemCount and every tap read the caller's current list
     * contents.
     */
    private ArrayList<CourseUtility> mCourseList;
    /**
     * Null until the first onCreateViewHolder, which takes the RecyclerView's context; selectItems
     * casts it to Activity, so that context must itself be an Activity.
     */
    private Context mContext;
    /**
     * Only passed on to the server module fetch in the default branch of selectItems.
     */
    private WebServices webServices = new WebServices();
    /**
     * Set together with mContext on the first view holder creation and handed to the module fetch.
     */
    private DataBase mDatabase;
    private View view;
    /**
     * Set only by the GEO_AUDIT branch of selectItems; the permission and activity result handlers
     * reuse it and do nothing with it while it is still null.
     */
    private MeterialUtility meterialUtility;


    public HorizontalCourseAdapter(ArrayList<CourseUtility> mCourseList) {
        this.mCourseList = mCourseList;
    }

    /**
     * The context and database are captured once, on the first call, while the layout choice is
     * re-evaluated on every call.
     */
    @NonNull
    @Override
    public HorizontalCourseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (mContext == null) {
            mContext = parent.getContext();
            mDatabase = DataBase.getInstance(mContext);
        }
        // The layout depends on the login screen template, with "Dashboard" compared ignoring
        // case, and applies to every row. A tap stores its row in the field, and selectItems uses
        // it for reveal coordinates and module loading.
        if (!TextUtils.isEmpty(WebServices.mLoginUtility.getScreen_template()) &&
                WebServices.mLoginUtility.getScreen_template().equalsIgnoreCase("Dashboard")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chart_course_layout, parent,
                    false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_rv, parent,
                    false);
        }
        return new ViewHolder(view);
    }

    /**
     * Binds only the name and the image; the tap handling is wired once per holder in its
     * constructor.
     */
    @Override
    public void onBindViewHolder(@NonNull HorizontalCourseAdapter.ViewHolder holder, int position) {

        // Nothing is bound at RecyclerView's "no position".
        if (holder != null && position != RecyclerView.NO_POSITION) {
            CourseUtility courseUtility = mCourseList.get(position);
            if (courseUtility != null) {
                // findViewById gives null when the inflated layout has no tv_course_name, so the
                // name is set only when the view exists.
                if (holder.tvCourseName != null) {
                    holder.tvCourseName.setText(courseUtility.getCourse_name());
                }

                // A server image loads without a placeholder and shows default_icon on error.
                // Without an image URL, an icon is picked by course type. The shared loader
                // replaces or cancels a recycled row's earlier request.
                if (!TextUtils.isEmpty(courseUtility.getImage())) {
                    Picasso.with(mContext).load(courseUtility.getImage()).noPlaceholder().error(R.drawable.default_icon).into(holder.ivCourse);
                } else {
                    Picasso.with(mContext).cancelRequest(holder.ivCourse);
                    setImage(courseUtility.getCourse_type(), holder.ivCourse);
                }

            }
        }


    }

    /**
     * Matching is case-insensitive because the type is upper-cased first, e.g. "link" becomes
     * "LINK" and gets the link icon; a null type throws from toUpperCase, and types such as
     * CAPSULE or LINK-like unknowns fall to the default icon like COURSE.
     */
    private void setImage(String courseType, ImageView ivCourse) {

        switch (courseType.toUpperCase()) {
            case "DISCUSSION":
                ivCourse.setImageResource(R.drawable.discussion);
                break;

            case "COURSE":
                ivCourse.setImageResource(R.drawable.default_icon);
                break;

            case "LINK":
                ivCourse.setImageResource(R.drawable.link);
                break;

            case "NEWSFEED":
                ivCourse.setImageResource(R.drawable.news_update);
                break;

            case "SURVEY":
                ivCourse.setImageResource(R.drawable.survey);
                break;

            case "SUGGESTION_QUERY":
                ivCourse.setImageResource(R.drawable.start_icon_suggestion);
                break;

            default:
                ivCourse.setImageResource(R.drawable.default_icon);
                break;
        }
    }

    /**
     * viewType is not read by onCreateViewHolder, but RecyclerView recycles holders only among
     * positions of the same type, so rows 0, 4, 8 share one pool and rows 1, 5, 9 another (e.g.
     * position 6 gives type 2).
     */
    @Override
    public int getItemViewType(int position) {
        return position % 4;
    }

    @Override
    public int getItemCount() {
        return mCourseList.size();
    }

    /**
     * Inner, not static, so its click listener can write the adapter's view field and call
     * getAdapterPosition and selectItems.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCourseName;
        private ImageView ivCourse;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCourseName = itemView.findViewById(R.id.tv_course_name);
            ivCourse = itemView.findViewById(R.id.iv_course);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recorded before any branch so selectItems and the module fetch get the row
                    // that was actually tapped.
                    HorizontalCourseAdapter.this.view = itemView;
                    // Organization 72 has to accept a declaration once before opening a course
                    if (!TextUtils.isEmpty(WebServices.mLoginUtility.getOrganization_id()) && WebServices.mLoginUtility.getOrganization_id().equalsIgnoreCase("72")
                    && !DialogUtils.isDeclarationShow){
                        // The dialog cannot be cancelled by back or outside touch, so only the
                        // submit button with the box checked closes it.
                        final MixPanelManager manager= APIUtility.getMixPanelManager(mContext);
                        final AppCompatDialog dialog=new AppCompatDialog(mContext);
                        dialog.setContentView(R.layout.custom_layout_declaration);
                        dialog.setCancelable(false);
                        dialog.show();
                        final CheckBox cb_yes= dialog.findViewById(R.id.cb_yes);
                        dialog.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An unchecked box leaves the dialog open and only shows a toast.
                                if (cb_yes.isChecked()){
                                    manager.mixPanelDeclarationFormEventCall(mContext);
                                    dialog.dismiss();
                                    // A static flag, so after one acceptance later taps skip the
                                    // dialog and go straight to the gate below.
                                    DialogUtils.isDeclarationShow=true;
                                    // The position is read again at submit time;
                                    // getAdapterPosition returns -1 when the holder is no longer
                                    // bound, so a row removed while the dialog was open opens
                                    // nothing.
                                    if (getAdapterPosition()>=0 && getAdapterPosition() < mCourseList.size())
                                    {
                                        // Position 0 is never gated; a later row whose
                                        // is_incremented equals "Yes" ignoring case opens only
                                        // when checkMandatoryCourse is false, e.g. position 3 with
                                        // "yes" and a true check shows the please-complete message
                                        // instead.
                                        if (getAdapterPosition()>0 && !TextUtils.isEmpty(mCourseList.get(getAdapterPosition()).getIs_incremented()) &&
                                                mCourseList.get(getAdapterPosition()).getIs_incremented().equalsIgnoreCase("Yes")){
                                            if (MaterialOpenController.checkMandatoryCourse(mCourseList.get(getAdapterPosition()))) {
                                                DialogUtils.showDialog(mContext, mContext.getString(R.string.please_complete_course));
                                            }
                                            else{
                                                selectItems(mCourseList.get(getAdapterPosition()),getAdapterPosition());
                                            }
                                        }
                                        else{
                                            selectItems(mCourseList.get(getAdapterPosition()),getAdapterPosition());
                                        }
                                    }
                                }else {
                                    Toast.makeText(mContext, "Please certify first.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                    else if (getAdapterPosition()>=0 && getAdapterPosition() < mCourseList.size()){
                        if (getAdapterPosition()>0 && !TextUtils.isEmpty(mCourseList.get(getAdapterPosition()).getIs_incremented()) &&
                                mCourseList.get(getAdapterPosition()).getIs_incremented().equalsIgnoreCase("Yes")){
                            if (MaterialOpenController.checkMandatoryCourse(mCourseList.get(getAdapterPosition()))) {
                                DialogUtils.showDialog(mContext, mContext.getString(R.string.please_complete_course));
                            }
                            else{
                                selectItems(mCourseList.get(getAdapterPosition()),getAdapterPosition());
                            }
                        }
                        else{
                            selectItems(mCourseList.get(getAdapterPosition()),getAdapterPosition());
                        }
                    }
                }
            });
        }
    }

    /**
     * Logs the selection to MixPanel first, then branches on the upper-cased course type; the
     * calendar and formatter capture the tap time as a material start time in 24-hour
     * year-month-day hour:minute:second form.
     */
    private void selectItems(final CourseUtility courseUtility, int position) {
        MixPanelManager mixPanelManager = APIUtility.getMixPanelManager(mContext);
        mixPanelManager.selectCourse((Activity) mContext, WebServices.mLoginUtility.getEmail(), courseUtility.getCourse_name());
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A null course type throws from toUpperCase before any screen opens.
        switch (courseUtility.getCourse_type().toUpperCase()) {
            case "DISCUSSION":
                Intent discussionIntent = new Intent(mContext, AllGroupsActivity.class);
                discussionIntent.putExtra("name", courseUtility.getCourse_name());
                discussionIntent.putExtra("desc", courseUtility.getAbout_course());
                discussionIntent.putExtra("date", courseUtility.getEnd_date());
                mContext.startActivity(discussionIntent);
                break;

            case "SUGGESTION_QUERY":
                // Suggestions need a network connection; offline only a toast is shown.
                if (WebServices.isNetworkAvailable(mContext)) {
                    Intent suggest = new Intent(mContext, Suggestion_Main_Activity.class);
                    suggest.putExtra("loginscreen", "");
                    mContext.startActivity(suggest);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
                break;

            case "CAPSULE":
                // Takes the first module, so a course with an empty module list throws here,
                // outside any try.
                mContext.startActivity(new Intent(mContext, IntroductionActivity.class)
                        .putExtra("module", courseUtility.getModulesUtilityArrayList().get(0))
                        .putExtra("courseName", courseUtility.getCourse_name()));
                break;

            case "ASSESSMENT":

                Intent assessmentIntent = new Intent(mContext, AssessmentListActivity.class);
                mContext.startActivity(assessmentIntent);
                break;

            case "LINK":
                // Without an outside_app location the link is handled in-app below, where any
                // exception is caught and only printed.
                if (!TextUtils.isEmpty(courseUtility.getOpen_link_location()) && courseUtility.getOpen_link_location().equalsIgnoreCase("outside_app")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(courseUtility.getLink()));
                    mContext.startActivity(intent);
                } else {
                    try {
                        if (courseUtility.getModulesUtilityArrayList() != null && courseUtility.getModulesUtilityArrayList().size() > 0
                                && courseUtility.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().size() > 0) {
                            // With more than one material the module screen opens, and with
                            // exactly one the material opens directly.
                            if (courseUtility.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().size() > 1) {
                                Intent intent = new Intent(mContext, ModuleActivity.class);
                                intent.putExtra("course", courseUtility);
                                intent.putExtra("position", position);
                                intent.putExtra("is_link", true);
                                mContext.startActivity(intent);
                            } else {
                                MeterialUtility utility = courseUtility.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().get(0);
                                // The single material's URL is replaced by the course link before
                                // deciding where it opens.
                                utility.setMaterial_media_file_url(courseUtility.getLink());
                                // A material flagged "YES" for outside opening goes to the system
                                // viewer; otherwise it gets a start time and opens in
                                // Link_Activity.
                                if (!TextUtils.isEmpty(utility.getLinkOpenOutside()) && utility.getLinkOpenOutside().equalsIgnoreCase("YES")) {
                                    String webAddress = utility.getMaterial_media_file_url();
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(webAddress));
                                    mContext.startActivity(intent);
                                } else {
                                    utility.setMaterialStartTime(simpleDateFormat.format(calendar.getTime()));
                                    Intent intent = new Intent(mContext, Link_Activity.class);
                                    intent.putExtra("meterial_utility", utility);
                                    mContext.startActivity(intent);
                                }
                            }
                        } else {
                            // With no modules or materials the course link is opened by URL in the
                            // viewer, which needs a network connection.
                            if (WebServices.isNetworkAvailable(mContext)) {
                                Intent linkIntent = new Intent(mContext, Link_Activity.class);
                                linkIntent.putExtra("loginscreen", "");
                                linkIntent.putExtra("url", courseUtility.getLink());
                                linkIntent.putExtra("name", courseUtility.getCourse_name());
                                mContext.startActivity(linkIntent);
                            } else {
                                Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_LONG).show();

                            }

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }

                }
                break;

            // Both types open the link viewer like LINK's fallback, but also pass the course id
            // and type.
            case "PHOTO_GALLERY":
            case "SUB_MODULE":
                if (WebServices.isNetworkAvailable(mContext)) {
                    Intent linkIntent = new Intent(mContext, Link_Activity.class);
                    linkIntent.putExtra("loginscreen", "");
                    linkIntent.putExtra("url", courseUtility.getLink());
                    linkIntent.putExtra("name", courseUtility.getCourse_name());
                    linkIntent.putExtra("course_id", courseUtility.getCourse_id());
                    linkIntent.putExtra("course_type", courseUtility.getCourse_type());
                    mContext.startActivity(linkIntent);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_LONG).show();

                }
                break;

            case "ZOOM":
                try {
                    // getLaunchIntentForPackage returns null when that package has no launchable
                    // entry, which shows the same toast as any thrown exception.
                    Intent zoomIntent = mContext.getPackageManager().getLaunchIntentForPackage("us.zoom.diyaayaad.zoom1");
                    if (zoomIntent != null) {
                        mContext.startActivity(zoomIntent);
                    } else {
                        Toast.makeText(mContext, "Sorry! You cannot use this feature", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(mContext, "Sorry! You cannot use this feature", Toast.LENGTH_SHORT).show();
                }
                break;

            case "DROPBOX":
                // The outside or in-app opening is decided entirely by ApiCallUtils.
                ApiCallUtils.OpenOutSideIntoApp(mContext, courseUtility);
                break;

            case "SNAPSHOT":
                Intent snapShotIntent = new Intent(mContext, CourseDashboardActivity.class);
                mContext.startActivity(snapShotIntent);
                break;
            case "EVENT":
                Intent eventIntent = new Intent(mContext, EventCalendarActivity.class);
                mContext.startActivity(eventIntent);
                break;
            case "LEADERBOARD":
                Intent leaderboardIntent = new Intent(mContext, MaterialsLeaderboardActivity.class);
                mContext.startActivity(leaderboardIntent);
                break;
            case "GEO_AUDIT":
                // The material is kept in the field so that the permission and activity result
                // handlers can call askLocationPermission again with it; an empty module or
                // material list throws here.
                meterialUtility = courseUtility.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().get(0);
                meterialUtility.setMaterial_media_file_url(courseUtility.getLink());
                meterialUtility.setMaterialStartTime(simpleDateFormat.format(calendar.getTime()));
                Utils.askLocationPermission(mContext, meterialUtility);
                break;
            case "REGISTER":
                String emailAdmin;
                // An empty admin email falls back to the fixed contact address; the chosen address
                // goes into a chooser-wrapped send intent with the user's name and email in the
                // body.
                if (!APIUtility.organizationModel.getAdminEmail().equalsIgnoreCase("")) {
                    emailAdmin = APIUtility.organizationModel.getAdminEmail();
                } else {
                    emailAdmin = "contact@mail.example";
                }
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailAdmin});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Query for Admission");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey, I want to talk to you admission team \n Thanks !\n\n\n\n "
                        + WebServices.mLoginUtility.getFirstname() + "\n " + WebServices.mLoginUtility.getEmail());
                mContext.startActivity(Intent.createChooser(emailIntent, "Send mail..."));

                break;

            case "DSSASKMOBILE":
                // Opens a fixed package, while THIRD_PARTY_APP below uses the course link as the
                // package to open.
                Utils.openAnotherApp(mContext, "com.bhartiaxa.dssaskmobile", courseUtility);

                break;
            case "THIRD_PARTY_APP":
                Utils.openAnotherApp(mContext, courseUtility.getLink(), courseUtility);

                break;
            case "AV_SEARCH":
                openActivity();
                break;
            default:
                // Same outside_app rule as LINK; otherwise courses with sub courses open the
                // listing screen and the rest fetch their modules from the server.
                if (!TextUtils.isEmpty(courseUtility.getOpen_link_location()) && courseUtility.getOpen_link_location().equalsIgnoreCase("outside_app")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(courseUtility.getLink()));
                    mContext.startActivity(intent);
                } else {
                    if (courseUtility != null && !TextUtils.isEmpty(courseUtility.getHas_sub_courses()) && courseUtility.getHas_sub_courses().equalsIgnoreCase("Yes")) {
                        Intent intent = new Intent(mContext, SubCourseListingScreen.class);
                        intent.putExtra("is_single_mod", false);
                        intent.putExtra("course", courseUtility);
                        intent.putExtra("position", position);
                        // Reveal coordinates come from the tapped row view. The zero-duration
                        // transition after the start call turns off the default animation.
                        intent.putExtra("EXTRA_CIRCULAR_REVEAL_X", Utility.getRevealX(view));
                        intent.putExtra("EXTRA_CIRCULAR_REVEAL_Y", Utility.getRevealY(view));
                        intent.putExtra("is_link", false);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(0, 0);
                    } else {
                        // Receives the stored row view, which is the tapped row because the click
                        // listener set it just before.
                        ApiCallUtils.callModuleDataFromServer(mContext, view, mDatabase, webServices, courseUtility, false);
                    }

                }
                break;
        }
    }

    /**
     * Opens the audio and video bucket screen for AV_SEARCH.
     */
    private void openActivity() {
        Intent intent = new Intent(mContext, All_Video_Audio_BucketActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Android delivers this callback to activities and fragments, not adapters, so it runs only
     * when the host forwards it; for request 1001 a granted first result resumes the location flow
     * with the stored material, and empty or denied results show a toast, while other codes are
     * ignored.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (meterialUtility != null) {
                        Utils.askLocationPermission(mContext, meterialUtility);
                    }
                } else{
                    Toast.makeText(mContext, "You cannot access this without allow your location permission!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Also runs only when forwarded by the host; for request 101 it retries the location flow with
     * the stored material whatever the result code and data are.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                if (meterialUtility!= null) {
                    Utils.askLocationPermission(mContext,meterialUtility);
                }
                break;
        }
    }

}
