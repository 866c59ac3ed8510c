package rs.quamenia.krchoksey.screen.markets;

import android.content.Context;

import java.util.List;

/**
 * Adapter for the block deal rows. Block deals carry the same fields as bulk deals, so the rows
 * are the bulk rows of ILBA_BulkB; a tap reports its adapter position back through SendObjectI.
 */
public class ILBA_BlockB extends ILBA_BulkB {

    /**
     * Block rows reuse GetSetBulkB and the bulk rows unchanged.
     */
    public ILBA_BlockB(List<GetSetBulkB> list, Context context, SendObjectI sendObjectI) {
        super(list, context, sendObjectI);
    }

    /**
     * This adds no method. It extends the bulk callback, so one listener implementation can serve
     * both adapters.
     */
    public interface SendObjectI extends ILBA_BulkB.SendObjectI {
    }
}
