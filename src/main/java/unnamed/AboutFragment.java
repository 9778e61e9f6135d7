/*
 * Builds the about screen. onCreateView sets the action bar title, inflates the layout and fills
 * the version, company and description texts. It also wires the listeners: the company name opens
 * the website string, and the feedback image calls sendFeedbackEmail. onDetach then clears the
 * support Fragment's private child manager by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

import java.lang.reflect.Field;

/**
 * About界面
 */
public final class AboutFragment extends SherlockFragment {
    private TextView versionText;
    private TextView companyText;
    private TextView intentionText;
    private ImageView feedbackButton;
    private View aboutContainer;
    private View rootView;
    /**
     * Set in onCreateView and later read by sendFeedbackEmail and getVersionInfo for resources,
     * package data and toasts, so those two only work once the view has been created.
     */
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActionBar actionBar = getSherlockActivity().getSupportActionBar();
        actionBar.setTitle(ResourceIds.StringIds.about);

        activity = getActivity();
        rootView = inflater.inflate(ResourceIds.LayoutIds.about_us, container, false);
        aboutContainer = rootView.findViewById(R.id.about_us_container);
        // Returning true consumes every touch on the container, so the touch does not reach views
        // beneath it.
        aboutContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 屏蔽用户点击about页面后的其他操作
                return true;
            }
        });
        versionText = (TextView) rootView.findViewById(R.id.about_version);
        companyText = (TextView) rootView.findViewById(R.id.about_company);
        intentionText = (TextView) rootView.findViewById(R.id.original_intention);

        String intention = getActivity().getResources().getString(ResourceIds.StringIds.about_us_outline);
        intentionText.setText(intention);
        companyText.setText(ResourceIds.StringIds.our_company_name);
        // setFlags replaces the paint flags with the underline flag alone, marking the name as the
        // link handled below.
        companyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        companyText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The URL comes from a string resource; ACTION_VIEW lets the system choose a
                // handler, and startActivity throws if none exists.
                String url = getActivity().getResources().getString(ResourceIds.StringIds.company_website);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                getActivity().startActivity(intent);
            }
        });
        
        String version = activity.getResources().getString(ResourceIds.StringIds.version);
        // Joins the localized label and the application's version name with one space, e.g. label
        // "Version" and name "1.2" give "Version 1.2".
        version = version + " " + HandyNoteAndroidApplication.getInstance().getVersionName();

        versionText.setText(version);

        feedbackButton = (ImageView) rootView.findViewById(R.id.send_feedback_btn);
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedbackEmail();
            }
        });

        actionBar.setNavigationMode(8);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 清除子FragmentManager的引用
        try {
            // The field is looked up on the support Fragment class, not this subclass, because
            // getDeclaredField sees only fields declared by that exact class. Setting it to null
            // drops the manager built during this attachment. If the field is absent, the checked
            // exception is rethrown unchecked and detaching fails.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Public, but depends on activity from onCreateView. The subject is the title resource plus
     * "(info)" when getVersionInfo returns non-blank text; a null from a failed lookup leaves the
     * bare title. ACTION_SENDTO with a mailto URI limits the chooser to mail handlers, and any
     * exception from starting it shows a long toast with the email client error string.
     */
    public void sendFeedbackEmail() {
        String subject = ScreenManager.getResourceString(ResourceIds.StringIds.email4Feedback_title);
        if (!StringUtils.isBlank(getVersionInfo())) {
            subject += "(" + getVersionInfo() + ")";
        }
        String content = ScreenManager.getResourceString(ResourceIds.StringIds.email4Feedback_content);
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null));
        emailIntent.putExtra(Intent.EXTRA_TEXT, content);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } catch (Exception e) {
            String info = ScreenManager.getResourceString(ResourceIds.StringIds.email_client_error);
            Toast.makeText(activity, info, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads versionName and versionCode from this package's PackageInfo and adds the configured
     * region, e.g. name "1.2", region "CN", code 5 give "Version 1.2 CN5", with no space before
     * the code. Returns null when the package lookup fails.
     */
    private String getVersionInfo() {
        String versionInfo = null;
        try {
            String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA).versionName;
            String versionCode = String.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA).versionCode);
            versionInfo = "Version " + versionName + " " + HandyNoteAndroidApplication.getInstance().getConfigRegion() + versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionInfo;
    }

}
