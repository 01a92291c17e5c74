package safaricom.alpha.bonga.activities.sendToMany;

import android.app.Dialog;
import android.view.View;

/**
 * Close action of the shared-amount dialog. It dismisses without changing amounts, and the switch
 * stays on.
 */
class  SetAmountSendToManyGroupActivity$1 implements View.OnClickListener {


    private SetAmountSendToManyGroupActivity activity;
    private Dialog dialog;

    SetAmountSendToManyGroupActivity$1(SetAmountSendToManyGroupActivity activity, Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view){
        dialog.dismiss();
    }
}
