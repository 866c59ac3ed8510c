/*
 * Shows an option calculator for the single contract passed in the fragment arguments, computing a
 * Black-Scholes price and Greeks from user-entered spot, volatility, interest and maturity.
 * onActivityCreated reads the arguments, then init looks up views through the host activity, fills
 * labels and the strike spinner, and attaches listeners. The Calculate button runs validate, which
 * calls showOptionResult only when every field passes; that hides the entry form, runs
 * calculateOption and writes six formatted results, and its OK button restores the form. The ed*
 * strings are shared state written by validate and read by calculateOption.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ListPopupWindow;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.searchsymbol.GetSetSS;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;

public class FragOptionCalculation extends Fragment implements View.OnClickListener{
	private ListPopupWindow instWindow;

	//====View======
	private Spinner spStrikePriceOC;
	private EditText etSpotPriceOC,etDividendRateOC,etVoltilityOC,etInterestOC, etMaturityOC,etSearch;
	private TextView tvLoad, tvExch, tvInst;
	private ImageView imgclearSetting,ivDropDwon, ivDropDownExch;
	private ViewSwitcher viewSwitcher;
	private ListView listView;
	private String TAG = "screen.FragOptionCalculator";
	private AutoCompleteTextView ACTV;
	private RelativeLayout flSearch;
	/**
	 * Maps the cursor column "symbol_name" onto each row's text1 view in AutoCompleteAdapter.
	 */
	static final String[] from = { "symbol_name" };
	static final int[] to = { android.R.id.text1 };

	//===Variable======
	String edSpotPriceOC,edDividendRateOC,edVoltilityOC,edInterestOC,edMaturityOC;
	private ArrayList<String> listStrikePrice;
	private GetSetSymbol object;
	private ArrayList<GetSetSymbol> mainList;
	/**
	 * Mirrors the strike label; calculateOption reads the strike from the spinner's selected item
	 * instead.
	 */
	private double strikePrice;
	/**
	 * Created lazily in notifyAdapter and set back to null by the clear-setting click, so the next
	 * dataset builds a new adapter.
	 */
	private ILBA_OC adapter;
	private String inst,exch;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without a parent; views are later found through the activity in init, so these ids
    // must be unique across the activity's hierarchy.
    return inflater.inflate(R.layout.option_calculation, null);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
      ((TextView)getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.option_calculator));

	  // Both arguments must be read before init, because PopulateData dereferences object and
	  // listStrikePrice.
	  object=  (GetSetSymbol) getArguments().getSerializable("object");
	  listStrikePrice = getArguments().getStringArrayList("liststrikeprice");
    init();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  private void init() {
	  Activity activity = getActivity();
	  // Lookups go through the activity rather than the fragment's own root view.
	  spStrikePriceOC = (Spinner) activity.findViewById(R.id.spStrikePriceOCC);
	  activity.findViewById(R.id.btnCalculateOCC).setOnClickListener(this);
	  activity.findViewById(R.id.btnClearOCC).setOnClickListener(this);
	  etSpotPriceOC = (EditText)activity.findViewById(R.id.edSpotPriceOCC);
	  etDividendRateOC = (EditText)activity.findViewById(R.id.edDividendRateOCC);
	  etVoltilityOC = (EditText)activity.findViewById(R.id.edVoltilityOCC);
	  etInterestOC = (EditText)activity.findViewById(R.id.edInterestOCC);
	  etMaturityOC = (EditText)activity.findViewById(R.id.edMaturityOCC);
	  imgclearSetting  = (ImageView) activity.findViewById(R.id.imgclearSetting);
	  viewSwitcher = (ViewSwitcher) activity.findViewById(R.id.viewSwitchOC);
	  tvLoad = (TextView) activity.findViewById(R.id.tvLoadOC);
	  listView = (ListView) activity.findViewById(R.id.listOC);
	  ivDropDwon = (ImageView) activity.findViewById(R.id.ivDropDwon);
	  // PopulateData sets the spinner adapter before initSpinner attaches its selection listener.
	  PopulateData();
	  activity.findViewById(R.id.ibClearSymOCC).setOnClickListener(this);
	  initSpinner();
  }

	private void PopulateData()
	{
		String underlying,type,expDate;
		underlying = object.getUnderlying();
		type = object.getOptnType();
		expDate = object.getExpDate();
		// The label starts from the contract's strike; a non-numeric string makes parseDouble
		// throw NumberFormatException.
		strikePrice=Double.parseDouble(object.getStrkPrc());
		Log.d("liststrikeSize=====>  ", listStrikePrice.size()+"");
		// The spinner and the contract labels are filled only when at least one strike was passed
		// in.
		if(listStrikePrice.size()!=0){
			ArrayAdapter<String> arr = new ArrayAdapter<String>(getActivity(), R.layout.spinneroc_list,listStrikePrice); //selected item will look like a spinner set from XML
			arr.setDropDownViewResource(R.layout.splist);
			spStrikePriceOC.setAdapter(arr);
			((TextView) getActivity().findViewById(R.id.tvsymnameOCC)).setText(underlying);
			((TextView) getActivity().findViewById(R.id.tvtypeOCC)).setText(type);
			((TextView) getActivity().findViewById(R.id.tvExpiryDateOCC)).setText(expDate);
			((TextView) getActivity().findViewById(R.id.tvStrikePriceOC)).setText(strikePrice+"");
		}
	}

    private void initSpinner() {
	Activity activity = getActivity();
	spStrikePriceOC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	    @Override
	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Each selection replaces the strike label; an item "250" shows as "250.0" because it
            // passes through a double.
            setStrikePrice(spStrikePriceOC.getSelectedItem().toString());

	    }

	    @Override
	    public void onNothingSelected(AdapterView<?> parent) {
	    }
	});
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnCalculateOCC:	validate();	break;
			case R.id.btnClearOCC:clearAll();	break;
			// Back navigation is issued first, then the five inputs are emptied.
			case R.id.ibClearSymOCC:getActivity().onBackPressed();  clearAll();	 break;
			// Dropping adapter makes notifyAdapter build a fresh ILBA_OC on its next call.
			case R.id.imgclearSetting : ACTV.setText("");	adapter = null;	imgclearSetting.setVisibility(View.GONE);	 break;
			case R.id.ivDropDownExch:
				StatMethod.hideKeyboard(getActivity());
				instWindow.show();
				break;
			case R.id.ivDropDwon:
				StatMethod.hideKeyboard(getActivity());  instWindow.show();
				break;

			case R.id.llInstOC:
				StatMethod.hideKeyboard(getActivity());
				// Sizes the popup to the clicked view's width before showing it.
				int pixel = v.getWidth();   instWindow.setWidth(pixel); instWindow.show(); break;
			default:break;
		}
	}

	/**
	 * Only the five inputs are cleared; contract labels and the spinner selection stay.
	 */
	private void clearAll() {
		etSpotPriceOC.setText("");
		etDividendRateOC.setText("");
		etVoltilityOC.setText("");
		etInterestOC.setText("");
		etMaturityOC.setText("");
	}

	private double[] calculateOption()
	{
		float fEtMaturityOC=Float.parseFloat(edMaturityOC);
		float fEtSpotPriceOC=Float.parseFloat(edSpotPriceOC);
		// The strike comes from the spinner's current item, not from the strikePrice field.
		float fStrikePriceOC= Float.parseFloat(spStrikePriceOC.getSelectedItem().toString());
		float fEtIntOTR= Float.parseFloat(edInterestOC);
		float fETVlitOC= Float.parseFloat(edVoltilityOC);
		// the dividend rate is only parsed, it does not enter the calculation
		Float.parseFloat(edDividendRateOC);
		// Percent inputs become fractions and days become years: interest 10 gives 0.10,
		// volatility 20 gives 0.20, maturity 365 gives 1.0.
		float fIntOTR  = fEtIntOTR/100;
		float fVlitOC  =  fETVlitOC/100;
		float fMaturityOC  = fEtMaturityOC/365;
		double dSqrtMtOC = Math.sqrt(fMaturityOC);
		double pVlitOC = Math.pow(fVlitOC, 2);
		// d1 = (ln(S/K) + (r + σ²/2)·T) / (σ·√T); with S=K=100, r=0.10, σ=0.20, T=1 this is (0 +
		// 0.12) / 0.2 = 0.6, and d2 on the next line is 0.6 − 0.2 = 0.4.
		double dCmnVr = (Math.log(fEtSpotPriceOC/fStrikePriceOC)+((fIntOTR+pVlitOC/2)*fMaturityOC))/(fVlitOC*dSqrtMtOC);
		double dCmnVr2=dCmnVr-(fVlitOC*dSqrtMtOC);
		// Discount factor e^(−rT), about 0.9048 for r=0.10 and T=1, kept at float precision by the
		// cast.
		float fDrTOC=(float) Math.exp(-(fIntOTR*fMaturityOC));
		// Standard normal density at d1, shared by gamma, vega and theta in both branches.
		double dNdsr1=ndist(dCmnVr);
		double dNorDst,dOptPVl2;
		double dDelta, dGamma, dVega, dTheta, dRho;
		// A type label of "CE" in any letter case runs the call formulas; any other text runs the
		// put formulas.
		if(((TextView) getActivity().findViewById(R.id.tvtypeOCC)).getText().toString().equalsIgnoreCase("CE"))
		{
			dNorDst=cumulativeNormal(dCmnVr);
			dOptPVl2=cumulativeNormal(dCmnVr2);
			dDelta=dNorDst;
			// Theta is divided by 365 to give a per-day figure; vega and rho are divided by 100 to
			// give a per-percentage-point figure.
			dTheta=(-(fEtSpotPriceOC*fVlitOC*dNdsr1)/(2*dSqrtMtOC)-(fIntOTR*fStrikePriceOC*fDrTOC*dOptPVl2))/365;
			dVega=(fEtSpotPriceOC*dSqrtMtOC*dNdsr1)/100;
			dGamma=dNdsr1/(fEtSpotPriceOC*fVlitOC*dSqrtMtOC);
			dRho=(fMaturityOC*fStrikePriceOC*fDrTOC*dOptPVl2)/100;
			// dOptPVl2 holds N(d2) up to here, then is overwritten with the call price S·N(d1) −
			// K·e^(−rT)·N(d2).
			dOptPVl2=fEtSpotPriceOC*dNorDst-fStrikePriceOC*fDrTOC*dOptPVl2;
		}
		else
		{
			// In the put branch dOptPVl2 holds −N(−d2) and dNorDst holds −N(−d1), so delta is
			// N(d1) − 1, and the negations below give theta's +r·K·e^(−rT)·N(−d2) term and the
			// price K·e^(−rT)·N(−d2) − S·N(−d1).
			dOptPVl2=-cumulativeNormal(-dCmnVr2);
			dNorDst=-cumulativeNormal(-dCmnVr);
			dDelta=dNorDst;
			dTheta=(-(fEtSpotPriceOC*fVlitOC*dNdsr1/(2*dSqrtMtOC))+fIntOTR*fStrikePriceOC*fDrTOC*-dOptPVl2)/365;
			dVega=(fEtSpotPriceOC*dSqrtMtOC*dNdsr1)/100;
			dGamma=dNdsr1/(fEtSpotPriceOC*fVlitOC*dSqrtMtOC);
			// dNorDst is reused as −d2, so rho becomes −T·K·e^(−rT)·N(−d2)/100.
			dNorDst=-dCmnVr2;
			dRho=fMaturityOC*fStrikePriceOC*fDrTOC*-cumulativeNormal(dNorDst)/100;
			dOptPVl2=fStrikePriceOC*fDrTOC*-dOptPVl2+fEtSpotPriceOC*dDelta;

		}
		// The order is fixed as price, gamma, vega, theta, rho, delta, and showOptionResult reads
		// the results by these indexes.
		return new double[]{dOptPVl2,dGamma,dVega,dTheta,dRho,	dDelta};
	}

	/**
	 * Polynomial approximation of the standard normal cumulative distribution.
	 */
	private double cumulativeNormal(double x) {
		double L, K, dCND;

		final double a1 = 0.31938153, a2 = -0.356563782, a3 = 1.781477937, a4 = -1.821255978, a5 = 1.330274429;
		L = Math.abs(x);
		// Beyond ±6 the result is clamped to exactly 0 or 1.
		if (L > 6.0) {
			return x < 0.0 ? 0.0 : 1.0;
		}
		K = 1.0 / (1.0 + 0.2316419 * L);
		// Example at x=0: K=1, the coefficients sum to about 1.2533, and multiplying by 0.3989423
		// gives about 0.5, so dCND ≈ 0.5.
		dCND = 1.0 - 0.3989423 * Math.exp(-x * x / 2) * (a1 * K + a2 * (K * K) + a3 * Math.pow(K, 3) + a4 * Math.pow(K, 4) + a5 * Math.pow(K, 5));
		// The polynomial depends only on |x| and x², so negative inputs use the symmetry N(x) = 1
		// − N(|x|).
		if (x < 0.0) {
			return 1 - dCND;
		}
		return dCND;

	}

	/**
	 * Standard normal density e^(−x²/2)/√(2π); ndist(0) ≈ 0.3989.
	 */
	private double ndist(double dCmnVal1) {
		double dCmnVal21 = -(Math.pow(dCmnVal1, 2) / 2);
		return Math.exp(dCmnVal21) / Math.sqrt(2.0 * Math.PI);
	}

	private void validate() {
        // The trimmed values are stored in shared fields that calculateOption parses later.
        edSpotPriceOC = etSpotPriceOC.getText().toString().trim();
        edDividendRateOC = etDividendRateOC.getText().toString().trim();
        edVoltilityOC = etVoltilityOC.getText().toString().trim();
        edInterestOC = etInterestOC.getText().toString().trim();
        edMaturityOC = etMaturityOC.getText().toString().trim();
        // Checks run in form order and stop at the first failure, showing one dialog and focusing
        // that field. The dividend field rejects only an empty value or a lone ".", so "0" passes
        // there, while the other fields go through isZeroBlankNull.
        if(StatMethod.isZeroBlankNull(edSpotPriceOC))
            showErrMsg("Please enter valid spot price!", etSpotPriceOC);
        else  if(edDividendRateOC.equals("") || edDividendRateOC.equals("."))
            showErrMsg("Please enter valid dividend rate!", etDividendRateOC);
        else  if(StatMethod.isZeroBlankNull(edVoltilityOC))
            showErrMsg("Please enter valid volatility!", etVoltilityOC);
        else  if(StatMethod.isZeroBlankNull(edInterestOC))
            showErrMsg("Please enter valid interest rate!", etInterestOC);
        else  if(StatMethod.isZeroBlankNull(edMaturityOC))
        showErrMsg("Please enter valid maturity!", etMaturityOC);
        else
        	showOptionResult();
	    }

    private void showOptionResult()
    {
        // The entry form stays hidden while results show; btnOk's listener makes it visible again.
        getActivity().findViewById(R.id.lloptionentryOCC).setVisibility(View.GONE);
        double[] arrCalcResult = calculateOption();
        TextView dialogTitle 	= (TextView)getActivity().findViewById(R.id.dialogTitle_OR);
        TextView prcVal 		= (TextView)getActivity().findViewById(R.id.prcVal_OR);
        TextView gammaVal 		= (TextView)getActivity().findViewById(R.id.gammaVal_OR);
        TextView thetaVal 		= (TextView)getActivity().findViewById(R.id.thetaVal_OR);
        TextView vegaVal		= (TextView)getActivity().findViewById(R.id.vegaVal_OR);
        TextView rhoVal 		= (TextView)getActivity().findViewById(R.id.rhoVal_OR);
        TextView deltaVal 		= (TextView)getActivity().findViewById(R.id.deltaVal_OR);
        Button btnOk 			= (Button)getActivity().findViewById(R.id.btnOk_OR);

        // Setting data in TextView
        dialogTitle.setText(((TextView)getActivity().findViewById(R.id.tvsymnameOCC)).getText().toString()+" "+
                ((TextView)getActivity().findViewById(R.id.tvExpiryDateOCC)).getText().toString()+" "+
                ((TextView)getActivity().findViewById(R.id.tvtypeOCC)).getText().toString()+" "+
                ((TextView)getActivity().findViewById(R.id.tvStrikePriceOC)).getText().toString());

        // The pattern gives at least one integer digit and exactly four decimals: 0.12345678
        // becomes "0.1235" and 12 becomes "12.0000".
        DecimalFormat df = new DecimalFormat("########0.0000");

        if(arrCalcResult.length != 0){
            String[] arrResult = new String[arrCalcResult.length];

            for (int i=0; i < arrCalcResult.length; i++) {
                arrResult[i] = df.format(arrCalcResult[i]);
            }

            prcVal.setText(arrResult[0]);
            gammaVal.setText(arrResult[1]);
            vegaVal.setText(arrResult[2]);
            thetaVal.setText(arrResult[3]);
            rhoVal.setText(arrResult[4]);
            deltaVal.setText(arrResult[5]);
        }

        // Set again on each calculation; it shows the form again and empties the inputs.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().findViewById(R.id.lloptionentryOCC).setVisibility(View.VISIBLE);
                clearAll();
            }
        });
    }

    private void	showErrMsg(final String msg, EditText et) {
		// The dialog is shown first, then focus moves to the offending field.
		showDialog(msg);
		et.requestFocus();
	}

	private void showDialog(String msg) {
		new StatUI(getActivity()).createOneBtnDialog(true, msg, false).show();
	}

	private void notifyAdapter(final ArrayList<GetSetSS> list) {
		// Posted to the UI thread, so the list can be delivered from another thread.
		getActivity().runOnUiThread( new Runnable() {

			@Override
			public void run() {
				// The first call creates and attaches the adapter; later calls swap its dataset in
				// place.
				if (adapter == null) {
					adapter = new ILBA_OC(getActivity(), list);
					adapter.setIsOption(true);
					listView.setAdapter(adapter);
				} else {
					adapter.setIsOption(true);
					adapter.changeDataset(list);
				}
			}
		});
	}
	private void setStrikePrice(String item){
		// parseDouble throws NumberFormatException for a non-numeric item.
		strikePrice=Double.parseDouble(item);
		((TextView) getActivity().findViewById(R.id.tvStrikePriceOC)).setText(strikePrice+"");
	}

	private String createOptionScript(String term, int option,
			int seg) {
		// Builds a search request with Count 50 and ReqNo 1; option goes into "Exchid" and seg
		// into "InstrumentId". A JSONException is printed and the partly filled object is still
		// returned.
		JSONObject json = new JSONObject();
		try {
			json.put("Count", 50);
			json.put("Exchid", option);
			json.put("InstrumentId", seg);
			json.put("ReqNo", 1);
			json.put("Search", term);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return json.toString();

	}


	/**
	 * Cursor adapter created with no cursor that renders symbol_name rows in the auto_popup
	 * layout.
	 */
	class AutoCompleteAdapter extends SimpleCursorAdapter {
		ESI_Master master = new ESI_Master();
		String term = "";
		HttpFetch fetchObj = new HttpFetch();

		public AutoCompleteAdapter(Context context) {
			super(context, R.layout.auto_popup, null, from, to);
		}
		
		/**
		 * Same request shape as createOptionScript, but with Count 100 and ReqNo 0.
		 */
		private String createScripDetail(String term, int option, int seg) {
			JSONObject json = new JSONObject();
			try {
				json.put("Count", 100);
				json.put("Exchid", option);
				json.put("InstrumentId", seg);
				json.put("ReqNo", 0);
				json.put("Search", term);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return json.toString();
		}
	}
}
