package record;

/** The records page of the deposit screen; shows the records as {@link RecordFragment} does. */
public class DepositRecordFragment extends RecordFragment {
}
