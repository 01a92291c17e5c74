package safaricom.alpha.bonga.activities.sendToMany;

import android.text.TextUtils;

import app.core.EntryListener;
import app.core.Logger2;
import app.core.MessageRecord;

class SetAmountSendToManyGroupActivity$10 implements EntryListener{
    private SetAmountSendToManyGroupActivity activity;

    SetAmountSendToManyGroupActivity$10(SetAmountSendToManyGroupActivity activity){
        this.activity=activity;


    }
    @Override
    public void onEntry(int position, MessageRecord messageRecord, String amount) {
        // Empty text counts as zero, so clearing a field removes its amount from the total.
        {
            activity.amounts[position] = TextUtils.isEmpty(amount) ? 0 : Integer.parseInt(amount);
            Logger2.log("the value bn parsed is" + amount + " and position is " + position);
            int[] amnts=activity.amounts;
            int total=0;
            // Sums all 1000 slots, so entries of 200 and 300 show "KSH 500". parseInt above throws
            // on non-numeric text.
            for(int i=0;i<amnts.length;i++){
                total+=amnts[i];
            }
            activity.textViewTotal.setText("KSH "+String.valueOf(total));
        }
    }
}
