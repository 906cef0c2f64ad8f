/*
 * A bottom-sheet dialog lists one text label per cached order item in a four-column grid of
 * checkboxes and lets the user check at most one. The grid starts empty; loadSpecs fills it from
 * OrderCache once the dialog's view has been laid out. Reset clears the choice, and confirm sends
 * the chosen item's fields to the listener and closes the dialog. Both buttons first pass a
 * network check and a click throttle. selectedPos is shared with the inner adapter and indexes
 * both the label list and specData, which hold items in the same order.
 */
package belrovik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.BaseActivity;
import app.core.OrderCache;
import decoration.GridSpaceDecoration;
import dialog.BaseDialog;
import hyh.ph.bn.R;
import lists.StringLists;
import app.network.NetworkUtils;
import round.establishment.loose.safe.EstablishmentOccupy;
import cookie.self.association.remaining.LapWorried;
import app.common2.ScreenUtil;
import supposed.character.couch.behind.ImageName;
import text.StringDecoder;
import app.ui.util.ActionHelper;

import java.util.List;

/**
 * 规格选择
 */
public class SpecSelectDialog extends BaseDialog implements View.OnClickListener {

  /**
   * Receives the confirmed choice; with nothing checked it gets 0, an empty name and 0.
   */
  public interface OnSpecSelectedListener {
    void onSpecSelected(int presetId, String name,int size);
  }
  public Context              context;
  /**
   * Only ever set back to -1, by resetSelection.
   */
  public int                  tempPos     = -1;
  /**
   * Index of the checked grid cell, or -1 for none; written by the adapter's click handler and
   * read on confirm.
   */
  public int                  selectedPos = -1;
  public EstablishmentOccupy specData;
  public StringLists          specModel;
  public OnSpecSelectedListener listener;
  public SpecAdapter specAdapter;

  public SpecSelectDialog(Context context) {
    super(context, R.style.BottomAnimDialogStyle);
    // The context must be a FragmentActivity or this cast throws; onClick also casts it to
    // BaseActivity.
    this.activity = (FragmentActivity)context;

    this.context = context;
    // layoutId has to be set before createView builds the content from it.
    initLayoutId();
    createView();
    initWindow();
  }

  @Override public void initLayoutId() {
    layoutId = R.layout.minordeny;
  }

  @Override public void bindViews(View view) {
    RecyclerView rcvProduct = (RecyclerView)view.findViewById(R.id.rcv_product);
    rcvProduct.addItemDecoration(new GridSpaceDecoration(ScreenUtil.getInstance().dpToPx(10,context)));
    rcvProduct.setLayoutManager(new GridLayoutManager(context, 4));
    // specModel can still be null here, so the adapter may start with a null list, which
    // getItemCount treats as zero cells.
    specAdapter= new SpecAdapter(context, specModel == null ? null : specModel.secondList);
    rcvProduct.setAdapter(specAdapter);
    View resetBtn = view.findViewById(R.id.tv_reset);
    View okBtn = view.findViewById(R.id.tv_confirm);
    resetBtn.setOnClickListener(this);
    okBtn.setOnClickListener(this);
    onDataReady();
    view.post(new Runnable() {
      @Override public void run() {
        // Posting defers loading until the view is attached, by which time specAdapter exists for
        // loadSpecs to fill.
        loadSpecs();
      }
    });
  }

  public void onDataReady() {

  }

  /**
   * Builds a fresh label list on every call, so earlier labels are dropped rather than doubled.
   * Each item gives one string field with two decoded substrings removed, so label i always
   * matches specData item i.
   */
  public final void loadSpecs() {
    specModel =  new StringLists();
    specData = OrderCache.getInstance().getFilteredItems();
    if (specData.length > 0) {
      for (int i = 0; i< specData.length; i++) {
        LapWorried product = specData.getItem(i);
        String spec = product.getString(StringDecoder.decode("", "")).replace(StringDecoder.decode("", "")  ,"").replace(StringDecoder.decode("", "")  ,"");
        specModel.addSecond(spec);
      }
      // With no items, or an empty label list, the adapter keeps whatever list it already had.
      if (specModel.getSecondList().size() > 0) {
        specAdapter.setItems(specModel.getSecondList());
      }
    }
  }

  public final void resetSelection() {
    selectedPos = -1;
    tempPos     = -1;
    // A full refresh unchecks every visible box, since none now equals -1.
    specAdapter.notifyDataSetChanged();
  }

  @Override public void onClick(View v) {
    if (!NetworkUtils.checkActivityNetwork()) {
      ((BaseActivity) context).showToastPopWindow(ImageName.getAppString(R.string.knowledgeappoint));
      return;
    }
     if (ActionHelper.checkThrottle()){
        return;
      }
    int id = v.getId();
    if (id == R.id.tv_reset) {
      resetSelection();
    } else if (id == R.id.tv_confirm) {
      String spec = "";
      int presetId = 0;
      int size = 0;
      if (selectedPos != -1 ) {
        spec =  specData.getItem(selectedPos).getString(StringDecoder.decode("", ""));
        presetId = specData.getItem(selectedPos).getInt(StringDecoder.decode("", "")) ;
        size = specData.getItem(selectedPos).getInt(StringDecoder.decode("", "")) ;
      }
      // setListener must have been called before confirm is tapped, as the listener is used
      // without a check.
      listener.onSpecSelected(presetId, spec,size);
      dismiss();
    }
  }

  public void setListener(OnSpecSelectedListener l) {
    this.listener = l;
  }

  public class SpecAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public Context context;
    public List<String>  items;

    public void setItems(List<String> items) {
      this.items = items;
      notifyDataSetChanged();
    }

    /**
     * Returns null for an out-of-range position or a null list instead of throwing.
     */
    public final String getItem(int pos) {
      return (items == null || pos < 0 || pos >= items.size()) ? null : items.get(pos);
    }

    public SpecAdapter(Context context, List<String> items) {
      this.context = context;
      this.items = items;
    }



    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      final String item = getItem(position);
      ((SpecViewHolder)holder).subBtn.setText(item);
      if (selectedPos == position) {
        ((SpecViewHolder)holder).subBtn.setChecked(true);
      } else {
        ((SpecViewHolder)holder).subBtn.setChecked(false);
      }
      ((SpecViewHolder)holder).subBtn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Tapping the checked cell only unchecks that box; tapping another one stores its index
          // and refreshes every cell so the old box clears. For labels A, B, C: tap B gives 1, tap
          // B again gives -1.
          if (selectedPos == position) {
            selectedPos = -1;
            ((SpecViewHolder)holder).subBtn.setChecked(false);
          } else {
            selectedPos = position;
            ((SpecViewHolder)holder).subBtn.setChecked(true);
            SpecAdapter.this.notifyDataSetChanged();
          }
        }
      });
    }

    @Override public int getItemCount() {
      return items == null ? 0 : items.size();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      return  new SpecViewHolder(LayoutInflater.from(context).inflate(R.layout.funeralancient, parent, false));
    }

    public class SpecViewHolder extends RecyclerView.ViewHolder {
      public CheckBox subBtn;

      public SpecViewHolder(View itemView) {
        super(itemView);
        subBtn = itemView.findViewById(R.id.rb_country);

      }
    }
  }
}
