/*
 * Dialog click listener that captures two labels, an rv3.b option and a start and end date at
 * construction. On a click it forwards all five, unchanged, to the owner rv3's E method.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.Date;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final rv3 owner;
    public final String label2;
    public final rv3.b option;
    public final String label3;
    public final Date startDate;
    public final Date endDate;

    public ConfirmClickListener(rv3 rv3Var, String str, rv3.b bVar, String str2, Date date, Date date2) {
        this.owner = rv3Var;
        this.label2 = str;
        this.option = bVar;
        this.label3 = str2;
        this.startDate = date;
        this.endDate = date2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.owner.E(this.label2, this.option, this.label3, this.startDate, this.endDate);
    }
}
