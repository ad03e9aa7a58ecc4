/*
 * Shows a tabbed order screen where four text tabs each switch a shared FrameLayout to one of four
 * fragments. onCreate binds the views, then picks the starting tab from the "fragment" intent
 * extra, defaulting to "card", and setDefaultFragment places that fragment with a replace
 * transaction. Each later tap goes through onClick, which moves the underline to the tapped tab,
 * calls switchContent to hide the current fragment and add or show the new one, and recolors the
 * tab text with setSelect. currentFragment and tempTv carry the selected fragment and tab between
 * these calls.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.fragment.CardFragment;
import drarozo.foi.com.drarozo.fragment.CommentsNoFragment;
import drarozo.foi.com.drarozo.fragment.CommentsYesFragment;
import drarozo.foi.com.drarozo.fragment.SendFragment;

public class OrderShopActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.tv_card)
    TextView tv_card;
    @Bind(R.id.tv_no_comments)
    TextView tv_no_comments;
    @Bind(R.id.tv_yes_comments)
    TextView tv_yes_comments;
    @Bind(R.id.tv_send)
    TextView tv_send;
    @Bind(R.id.framelayout)
    FrameLayout framelayout;
    @Bind(R.id.line_card)
    View line_card;
    @Bind(R.id.line_send)
    View line_send;
    @Bind(R.id.line_no_comments)
    View line_no_comments;
    @Bind(R.id.line_yes_comments)
    View line_yes_comments;
    /**
     * The four fragments are created once with the activity and reused, so a fragment hidden by
     * switchContent keeps its state when its tab is shown again.
     */
    private CardFragment cardFragment = new CardFragment();
    private CommentsNoFragment noFragment = new CommentsNoFragment();
    private CommentsYesFragment yesFragment = new CommentsYesFragment();
    private SendFragment sendFragment = new SendFragment();
    private FragmentManager fm = getFragmentManager();
    /**
     * The fragment now visible in framelayout. switchContent hides it on the next tab change, so
     * it must be set before the first tap.
     */
    private Fragment currentFragment;
    /**
     * The tab text last colored as selected, or null before the first setSelect call.
     */
    private TextView tempTv = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_card);
        // Must run before any use of the bound fields below, because they stay null until bind
        // runs.
        ButterKnife.bind(this);
        iv_head_back.setVisibility(View.VISIBLE);
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_head_title.setText("我的订单");
        tv_head_title.setVisibility(View.VISIBLE);
        initEvent();
        // A missing extra falls back to the card tab; any other value is passed through unchanged.
        String fragment = getIntent().getStringExtra("fragment");
        if (fragment == null) {
            setDefaultFragment("card");
        } else
            setDefaultFragment(fragment);
    }

    private void initEvent() {
        tv_no_comments.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        tv_yes_comments.setOnClickListener(this);
        tv_card.setOnClickListener(this);
    }

    /**
     * Recolors the previous tab black and the given one green, then remembers the given one.
     * Example: going from card to send turns tv_card black and tv_send green. On the first call
     * tempTv is null, so only the new tab is colored.
     */
    public void setSelect(TextView tv) {
        if (tempTv != null) {
            tempTv.setTextColor(getResources().getColor(R.color.black));
        }
        tv.setTextColor(getResources().getColor(R.color.main_color_green));
        tempTv = tv;
    }

    public void onClick(View v) {
        // Each case repeats the same steps for its tab: make only its underline visible, swap the
        // fragment, then highlight its text. Tapping the tab that is already selected still runs
        // these steps, but switchContent leaves the fragments as they are.
        switch (v.getId()) {
            case R.id.tv_card:
                if (cardFragment == null) {
                    cardFragment = new CardFragment();
                }
                line_card.setVisibility(View.VISIBLE);
                line_send.setVisibility(View.INVISIBLE);
                line_no_comments.setVisibility(View.INVISIBLE);
                line_yes_comments.setVisibility(View.INVISIBLE);
                // Passes the old currentFragment as the one to hide. switchContent updates
                // currentFragment itself, and the assignment after it sets the same value.
                switchContent(currentFragment, cardFragment);
                currentFragment = cardFragment;
                setSelect(tv_card);
                break;
            case R.id.tv_send:
                if (sendFragment == null) {
                    sendFragment = new SendFragment();
                }
                line_card.setVisibility(View.INVISIBLE);
                line_send.setVisibility(View.VISIBLE);
                line_no_comments.setVisibility(View.INVISIBLE);
                line_yes_comments.setVisibility(View.INVISIBLE);
                switchContent(currentFragment, sendFragment);
                currentFragment = sendFragment;
                setSelect(tv_send);
                break;
            case R.id.tv_no_comments:
                if (noFragment == null) {
                    noFragment = new CommentsNoFragment();
                }
                line_card.setVisibility(View.INVISIBLE);
                line_send.setVisibility(View.INVISIBLE);
                line_no_comments.setVisibility(View.VISIBLE);
                line_yes_comments.setVisibility(View.INVISIBLE);
                switchContent(currentFragment, noFragment);
                currentFragment = noFragment;
                setSelect(tv_no_comments);
                break;
            case R.id.tv_yes_comments:
                if (yesFragment == null) {
                    yesFragment = new CommentsYesFragment();
                }
                line_card.setVisibility(View.INVISIBLE);
                line_send.setVisibility(View.INVISIBLE);
                line_no_comments.setVisibility(View.INVISIBLE);
                line_yes_comments.setVisibility(View.VISIBLE);
                switchContent(currentFragment, yesFragment);
                currentFragment = yesFragment;
                setSelect(tv_yes_comments);
                break;
        }
    }

    /**
     * Sets the starting tab's fragment, underline and text color, then puts that fragment into
     * framelayout. Only the chosen underline is made visible here; the others keep the visibility
     * they have from the layout. Example: "send" selects sendFragment, shows line_send, colors
     * tv_send green and replaces framelayout's content with sendFragment.
     */
    private void setDefaultFragment(String fragment) {
        switch (fragment) {
            case "card":
                currentFragment = cardFragment;
                line_card.setVisibility(View.VISIBLE);
                setSelect(tv_card);
                break;
            case "send":
                currentFragment = sendFragment;
                line_send.setVisibility(View.VISIBLE);
                setSelect(tv_send);
                break;
            case "nocomments":
                currentFragment = noFragment;
                line_no_comments.setVisibility(View.VISIBLE);
                setSelect(tv_no_comments);
                break;
            case "yescomments":
                currentFragment = yesFragment;
                line_yes_comments.setVisibility(View.VISIBLE);
                setSelect(tv_yes_comments);
                break;
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Uses replace rather than add, so framelayout holds just this fragment when tab switching
        // starts. Later switches then find it already added and hide it.
        transaction.replace(R.id.framelayout, currentFragment);
        transaction.commit();
    }

    /**
     * Does nothing when to is already current. Otherwise it hides from and adds to into
     * framelayout on its first display, or just shows to if the manager already holds it.
     * switchContent never removes a fragment. Example: starting on card and tapping send adds
     * sendFragment; tapping card again only shows cardFragment.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction ft = fm.beginTransaction();
            Log.i("test", "switchContent: 开始1");
            if (!to.isAdded()) {
                Log.i("test", "switchContent: 开始2");
                ft.hide(from).add(R.id.framelayout, to).commit();
            } else {
                Log.i("test", "switchContent: 开始3");
                ft.hide(from).show(to).commit();
            }
        }
    }
}
