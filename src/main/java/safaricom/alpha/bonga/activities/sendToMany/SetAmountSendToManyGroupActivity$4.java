package safaricom.alpha.bonga.activities.sendToMany;

import android.text.TextUtils;

import app.core.EntryListener;
import app.core.Logger2;
import app.core.MessageRecord;

class SetAmountSendToManyGroupActivity$4 implements EntryListener {
    private SetAmountSendToManyGroupActivity activity;

    SetAmountSendToManyGroupActivity$4(SetAmountSendToManyGroupActivity activity){
        this.activity=activity;


    }
    @Override
    public void onEntry(int position, MessageRecord messageRecord, String amount2) {
        // Handles entries from the adapter built for a shared amount. Empty text counts as
        // zero, so a cleared row drops out of the total.
        {

            activity.amounts[position] = TextUtils.isEmpty(amount2) ? 0 : Integer.parseInt(amount2);
            Logger2.log("the value bn parsed is" + amount2 + " and position is " + position);
            int[] amnts=activity.amounts;
            int total=0;
            // The total covers all 1000 slots, so 500 in three rows shows "KSH 1500".
            for(int i=0;i<amnts.length;i++){
                total+=amnts[i];
            }
            activity.textViewTotal.setText("KSH "+String.valueOf(total));
        }
    }
}
