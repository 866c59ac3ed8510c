/*
 * Keeps a TopVolumeI listener, the activity and a new Service. TopVolumeI declares success, error,
 * parameter-error and network-error callbacks. Only the success callback carries data: a list of
 * GetSetTopGainers, with no request id.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Activity;

import java.util.List;

import rs.quamenia.krchoksey.screen.getset.GetSetTopGainers;
import rs.quamenia.krchoksey.screen.network.Service;

public class TopVolumeP {

    private TopVolumeI topVolumeI;
    private Service service;
    private Activity activity;
    private String TAG = "Presenters.TopMoversP";

    public TopVolumeP(TopVolumeI topVolumeI, Activity activity){

        this.activity = activity;
        this.topVolumeI = topVolumeI;
        service = new Service();
    }


    public interface TopVolumeI{

        void  successVolumeG(List<GetSetTopGainers> list);
        void  errorVolumeG();
        void  paramErrorVolumeG();
        void  internetErrorVolumeG();

    }
}
