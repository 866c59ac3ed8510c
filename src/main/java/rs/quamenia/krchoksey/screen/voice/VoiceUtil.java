/*
 * Turns one spoken phrase into screen navigation. The constructor sets up a DroidSpeech recognizer
 * for single-shot recognition without a progress view, and registers this object for its result
 * and permission callbacks. Recognition starts once audio permission is reported granted. Each
 * final result has its spaces removed, is lowercased and is checked against a fixed keyword list,
 * and the first keyword it contains is passed to the application's gotoClass. Errors and a denied
 * permission close the recognizer, and the owning activity can drive it through onStart, onRestart
 * and onStop.
 */
package rs.quamenia.krchoksey.screen.voice;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Toast;

import com.vikramezhil.droidspeech.DroidSpeech;
import com.vikramezhil.droidspeech.OnDSListener;
import com.vikramezhil.droidspeech.OnDSPermissionsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rs.quamenia.krchoksey.screen.screen.MyApplication;

public class VoiceUtil implements OnDSListener,OnDSPermissionsListener {
    private String TAG="voice.VoiceUtil";
    private Activity context;
    private DroidSpeech droidSpeech;
    /**
     * Screen keywords in match priority order. The first keyword contained in the spoken text
     * wins, so a longer keyword must stay ahead of any shorter one inside it, as "netposition"
     * before "position" and "research" before "search".
     */
    private ArrayList<String> classList;

    public VoiceUtil(Activity mContext){
        initList();
        this.context=mContext;
        // The recognizer is bound to the activity passed in and to that activity's fragment
        // manager.
        droidSpeech = new DroidSpeech(context, context.getFragmentManager());
        droidSpeech.setOnDroidSpeechListener(this );
        droidSpeech.setOnDSPermissionListener(this);

        // Hide the recognition progress view
        droidSpeech.setShowRecognitionProgressView(false);

        // Set the result verification style
        droidSpeech.setOneStepResultVerify(false);

        // Set the text color of the progress message
        droidSpeech.setRecognitionProgressMsgColor(Color.WHITE);

        // Set the text color of the confirm text while in one step result verify mode
        droidSpeech.setOneStepVerifyConfirmTextColor(Color.WHITE);

        // Set the text color of the retry text while in one step result verify mode
        droidSpeech.setOneStepVerifyRetryTextColor(Color.WHITE);

        // Disable continuous speech recognition
        droidSpeech.setContinuousSpeechRecognition(false);

    }

    @Override
    public void onDroidSpeechSupportedLanguages(String currentSpeechLanguage,
                                                List<String> supportedSpeechLanguages){
        // Switches to Indian English only when the engine lists it, and otherwise keeps the
        // current language.
        if(supportedSpeechLanguages.contains("en-IN")){
            droidSpeech.setPreferredLanguage("en-IN");
        }
    }

    private void initList() {
        classList=new ArrayList<>();
        classList.add("orderbook");
        classList.add("orders");

        classList.add("analytics");
        classList.add("netposition");
        classList.add("position");
        classList.add("portfolio");
        classList.add("investmentsummary");

        classList.add("watchlist");
        classList.add("bullish");
        classList.add("bearish");
        classList.add("barrish");
        classList.add("neutral");
        classList.add("ivscanner");
        classList.add("indicesscanner");
        classList.add("indices");
        classList.add("riseandfall");
        classList.add("volumeshocker");
        classList.add("strongandweak");
        classList.add("circuitbreaker");
        classList.add("spread");
        classList.add("openequalshighlow");
        classList.add("highlow");
        classList.add("rns");
        classList.add("analytics");
        classList.add("scanners");
        classList.add("strategies");

        classList.add("mutualfund");
        classList.add("thematicbasket");
        classList.add("basket");
        classList.add("limits");

        classList.add("holding");

        classList.add("marketwatch");
        classList.add("market");

        classList.add("home");
        classList.add("dashboard");

        classList.add("ledger");
        classList.add("ecn");
        classList.add("gainlossstatement");
        classList.add("gainloss");
        classList.add("news");

        classList.add("researchcall");
        classList.add("research");
        classList.add("search");
        classList.add("fundtransfer");
        classList.add("moneytransfer");
        classList.add("transfer");

        classList.add("recommendation");
        classList.add("equitysip");
        classList.add("equitysap");
        classList.add("sip");
        classList.add("sap");

        classList.add("notification");
        classList.add("help");

        classList.add("tradebook");
        classList.add("trades");
    }


    @Override
    public void onDroidSpeechRmsChanged(float rmsChangedValue) {
    }

    @Override
    public void onDroidSpeechLiveResult(String liveSpeechResult) {
    }

    @Override
    public void onDroidSpeechFinalResult(String finalSpeechResult) {
        // This branch runs only if continuous recognition has been switched on after construction,
        // because the constructor turns it off.
        if(droidSpeech.getContinuousSpeechRecognition()) {
            // Setting random colors to the recognition progress view
            int[] colors1 = {Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.MAGENTA};
            int[] colors2 = {Color.YELLOW, Color.RED, Color.CYAN, Color.BLUE, Color.GREEN};

            Random rand = new Random();

            // Picks one of the two palettes with equal chance.
            droidSpeech.setRecognitionProgressViewColors(rand.nextInt(2) == 0 ? colors1 : colors2);

        }

        // Removing spaces lets multi-word speech match the joined keywords, so "Net Position"
        // becomes "NetPosition" and then "netposition" after lowercasing.
        finalSpeechResult=finalSpeechResult.replace(" ","");
        String str=finalSpeechResult.toLowerCase();
        // Pick the first screen keyword contained in the spoken text
        String classname="";
        for(int i=0;i<classList.size();i++){
            String mStr=classList.get(i);
            if(str.contains(mStr)) {
                classname=mStr;

                // Pushing the index to the end stops the loop after the first hit. For
                // "netposition" the scan stops at "netposition" before the shorter "position" is
                // reached.
                i=classList.size();
            }
        }
        // An empty name means no keyword matched, so nothing navigates.
        if(!classname.equals("")) {
            ((MyApplication) context.getApplication()).gotoClass(classname);
        }
    }

    @Override
    public void onDroidSpeechClosedByUser() {
    }

    @Override
    public void onDroidSpeechError(String errorMsg) {
        // Speech error
        onStop();
    }


    /**
     * Recognition starts only once permission is granted. On denial the message is shown as a long
     * toast when one is given, and the recognizer is closed either way.
     */
    @Override
    public void onDroidSpeechAudioPermissionStatus(boolean audioPermissionGiven, String errorMsgIfAny) {
        if(audioPermissionGiven){
            onStart();
        }else{
            // Audio permission not given or permission was denied
            // Closing droid speech
            if(errorMsgIfAny != null){
                // Permission denied
                Toast.makeText(context, errorMsgIfAny, Toast.LENGTH_LONG).show();
            }
            onStop();
        }
    }

    /**
     * The following three methods forward lifecycle requests straight to the recognizer, so the
     * caller chooses when recognition starts, restarts or closes.
     */
    public void onStart(){
        droidSpeech.startDroidSpeechRecognition();
    }

    public void onRestart(){
        droidSpeech.restartDroidSpeechRecognition();
    }

    public void onStop(){
        droidSpeech.closeDroidSpeechOperations();
    }

}
