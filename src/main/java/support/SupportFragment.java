/*
 * Shows a support page with a fixed HTML notice and a line built by formatting the message passed
 * to newInstance. The back button closes the host activity. Tapping the support icon or its label
 * opens the default support route and then also closes the activity. The message travels through
 * the fragment's argument bundle and is read back in onCreate, which runs before initView fills
 * the views.
 */
package support;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.fragment.base.BaseFragment;
import hyh.ph.bn.R;
import app.menu2.ConfigMenuRouter;
import supposed.character.couch.behind.ImageName;
import text.StringDecoder;

public class SupportFragment extends BaseFragment implements View.OnClickListener {

  public ImageView backButton;
  public ImageView kf5Button;
  public TextView kf5Text;
  public TextView subText;
  public TextView descText;

  /**
   * Empty by default, so the description still formats when no argument bundle is present.
   */
  public String message = "";

  public static SupportFragment newInstance(String param1) {
    SupportFragment fragment = new SupportFragment();
    Bundle args = new Bundle();
    // onCreate reads the message with the same decode call, so both keys must stay identical.
    args.putString(StringDecoder.decode("", ""), param1);
    fragment.setArguments(args);
    return fragment;
  }
  @Override
  public void initView() {
    backButton = (ImageView)rootView.findViewById(R.id.iv_back);
    kf5Button = (ImageView)rootView.findViewById(R.id.iv_kf5);
    kf5Text = (TextView)rootView.findViewById(R.id.tv_kf5);
    subText = (TextView)rootView.findViewById(R.id.tv_sub);
    descText = (TextView)rootView.findViewById(R.id.tv_desc);
    // The notice is an HTML string resource and is rendered as styled text.
    subText.setText(Html.fromHtml(ImageName.getAppString(R.string.dependingapprove)));
    descText.setText(String.format(StringDecoder.decode("", ""), message));


    backButton.setOnClickListener(this);
    kf5Button.setOnClickListener(this);
    kf5Text.setOnClickListener(this);
  }
  @Override
  public void initData() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.baseballwish;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.iv_back) {
      getActivity().finish();
    } else if (id == R.id.iv_kf5 || id == R.id.tv_kf5) {
      ConfigMenuRouter router = new ConfigMenuRouter();
      // The activity is finished right after the router is asked to open support, so the support
      // screen replaces this page.
      router.openSupportDefault(getActivity());
      getActivity().finish();
    }

  }
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      message = getArguments().getString(StringDecoder.decode("", ""));
    }
  }

}
