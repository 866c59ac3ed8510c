/*
 * Shows a list of holdings in a RecyclerView, one row per GetSetHolding, with at most one row
 * expanded to show its action strip. The adapter registers itself as the click listener on every
 * row and action view, stores the row position in each view's tag during binding, and reads it
 * back in onClick to find the holding. Tapping the row toggles expansion; tapping an action passes
 * the holding and a one-letter code to the SendTransactI callback. The list can be replaced
 * wholesale with a copy, or one item can be swapped in place.
 */
package rs.quamenia.krchoksey.screen.portfolio;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetHolding;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class ILBA_Hold_portfolio extends RecyclerView.Adapter<ILBA_Hold_portfolio.MyPort> implements View.OnClickListener {

	/**
	 * Index of the expanded row, or -1 when none is expanded; holding a single index is what
	 * limits expansion to one row.
	 */
	private int openPos = -1;
	private Context context;
	private SendTransactI sendTransactI;
	private ArrayList<GetSetHolding> getsetport;

	public ILBA_Hold_portfolio(Context context, ArrayList<GetSetHolding> getsetport, SendTransactI sendTransactI) {
		this.context = context;
		// Keeps the caller's list itself, not a copy, until dataChange or datasetChange replaces
		// it with a copy.
		this.getsetport = getsetport;
		this.sendTransactI = sendTransactI;
	}

	/**
	 * Copies the given list into a new one, so later changes to the caller's list are not seen;
	 * openPos is not reset, so the same index stays expanded after the swap.
	 */
	public void dataChange(ArrayList<GetSetHolding> getList) {
		this.getsetport = new ArrayList<>(getList.size());
		getsetport.addAll(getList);
		notifyDataSetChanged();
	}

	@Override
	public MyPort onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_port_holding, parent, false);
		return new MyPort(view);
	}

	public void datasetChange(List<GetSetHolding> op_port) {
		getsetport = new ArrayList<>(op_port.size());
		getsetport.addAll(op_port);
		this.context = context;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(final MyPort holder, final int position) {
		DecimalFormat decimalFormat = StatVar.EQUITY_FORMATTER;
		GetSetHolding getSetHolding = getsetport.get(position);
		// The value is a colour resource id, which is why it goes through ContextCompat.getColor
		// below rather than being used as a colour directly.
		int attColor = StatMethod.convertAttToColorBackgroud(context);

		// Expansion is decided on every bind from openPos alone, so recycled views always get
		// visibility and background reset to match their new position.
		if (openPos == position) {
			holder.llTransact.setVisibility(View.VISIBLE);
			holder.llMainP.setBackgroundColor(ContextCompat.getColor(context, attColor));
			holder.viewPort.setVisibility(View.GONE);
		} else {
			holder.llTransact.setVisibility(View.GONE);
			holder.llMainP.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
			holder.viewPort.setVisibility(View.VISIBLE);
		}

		// Appending an empty string forces the String overload of setText, so a numeric value is
		// shown as text instead of being looked up as a resource id.
		holder.tvABuyP.setText(getSetHolding.getcOSTPRICE() + "");
		holder.tvQtyP.setText(getSetHolding.getrEMQTY() + "");

		final String markValue = decimalFormat.format(getSetHolding.getMktVal());
		holder.tvSymNameShortPort.setText(getSetHolding.getnSESYMBOL());
		holder.tvMarketValuePort.setText(markValue);
		holder.tvOverPl.setText(markValue);
		// Joins the formatted P/L and its percentage in brackets, for example a P/L of -120 with a
		// percentage of -2.5 appears as the P/L text followed by the percentage text and a % sign
		// inside brackets.
		holder.tvOverPerPl.setText(StatVar.EQUITY_SINGLE_COMMA.format(getSetHolding.getPl()) + "(" + decimalFormat.format(getSetHolding.getPlPer()) + "%)");
		holder.tvLtpP.setText(decimalFormat.format(getSetHolding.getlTP()));

		// A P/L of exactly 0 fails the "< 0.0" test and is shown in the gain colour.
		if (getSetHolding.getPl() < 0.0) {
			holder.tvPerDpPl.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
			holder.tvDaysPlPort.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
		} else {
			holder.tvPerDpPl.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
			holder.tvDaysPlPort.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
		}

		if (getSetHolding.getPl() < 0.0) {
			holder.tvOverPl.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
			holder.tvOverPerPl.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
		} else {
			holder.tvOverPl.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
			holder.tvOverPerPl.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
		}

		// Every clickable view shares this adapter as its listener; the tags set below tell
		// onClick which row was hit.
		holder.llMainPort.setOnClickListener(this);
		holder.llBuyP.setOnClickListener(this);
		holder.llSellP.setOnClickListener(this);
		holder.llChartP.setOnClickListener(this);
		holder.llDetailP.setOnClickListener(this);
		holder.llAlertP.setOnClickListener(this);

		// The tag is the position at bind time, so it stays correct only while rows are rebound
		// after any change in order, which notifyDataSetChanged does.
		holder.llMainPort.setTag(position);
		holder.llBuyP.setTag(position);
		holder.llSellP.setTag(position);
		holder.llChartP.setTag(position);
		holder.llDetailP.setTag(position);
		holder.llAlertP.setTag(position);
	}

	/**
	 * Looks up every child view once when a row view is inflated, so binding only sets text,
	 * colours and visibility.
	 */
	public class MyPort extends RecyclerView.ViewHolder {
		private TextView tvSymNameShortPort, tvMarketValuePort, tvDaysPlPort, tvPerDpPl, tvOverPl, tvOverPerPl, tvLtpP, tvQtyP, tvABuyP;
		private LinearLayout llMainPort, llTransact, llMainP, llBuyP, llSellP, llChartP, llDetailP, llAlertP;
		private View viewPort;

		public MyPort(View itemView) {
			super(itemView);
			tvSymNameShortPort = itemView.findViewById(R.id.tvSymShortP);
			tvMarketValuePort = itemView.findViewById(R.id.tvMarketValPort);
			tvDaysPlPort = itemView.findViewById(R.id.tvDPl);
			tvPerDpPl = itemView.findViewById(R.id.tvPerDpPl);
			tvOverPl = itemView.findViewById(R.id.tvOverPl);
			tvOverPerPl = itemView.findViewById(R.id.tvOverPerPl);
			tvLtpP = itemView.findViewById(R.id.tvLtpP);
			llMainPort = itemView.findViewById(R.id.llMainPortP);
			llTransact = itemView.findViewById(R.id.llActionPH);
			llMainP = itemView.findViewById(R.id.llMainP);
			tvQtyP = itemView.findViewById(R.id.tvQtyP);
			tvABuyP = itemView.findViewById(R.id.tvABuyP);
			llBuyP = itemView.findViewById(R.id.llBuy);
			llSellP = itemView.findViewById(R.id.llSell);
			llChartP = itemView.findViewById(R.id.llChart);
			llDetailP = itemView.findViewById(R.id.llDetail);
			llAlertP = itemView.findViewById(R.id.llAlert);
			viewPort = itemView.findViewById(R.id.viewPort);
		}
	}

	/**
	 * Replaces the item at the index and notifies with the holding as payload; without a
	 * payload-aware bind here, the row is rebound in full, and an index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public void updateSparkLine(int position, GetSetHolding getSetHolding) {
		getsetport.set(position, getSetHolding);
		notifyItemChanged(position, getSetHolding);
	}

	/**
	 * Returns the adapter's own list, so changes a caller makes to it affect what is displayed,
	 * and need a notify call to appear.
	 */
	public ArrayList<GetSetHolding> getList() {
		return getsetport;
	}

	@Override
	public int getItemCount() {
		return getsetport.size();
	}

	/**
	 * Receives the tapped holding with a one-letter action code: "B", "S", "C", "D" or "A".
	 */
	public interface SendTransactI {
		void sendData(GetSetHolding getSetHolding, String transactionType);
	}

	@Override
	public void onClick(View v) {
		// Unboxes the Integer tag set during binding; only views given a tag in onBindViewHolder
		// are registered with this listener.
		int tag = (int) v.getTag();
		GetSetHolding getSetHolding = getsetport.get(tag);
		switch (v.getId()) {
			// Tapping the expanded row collapses it, and tapping another moves the expansion: with
			// openPos 2, tapping row 5 sets 5, and tapping row 5 again sets -1. The full refresh
			// rebinds the previously expanded row so it collapses too.
			case R.id.llMainPortP:
				if (openPos == tag)
					openPos = -1;
				else
					openPos = tag;
				notifyDataSetChanged();
				break;

			// Each action view forwards the same holding object with its own code and leaves the
			// expansion state unchanged.
			case R.id.llSell:
				sendTransactI.sendData(getSetHolding, "S");
				break;

			case R.id.llBuy:
				sendTransactI.sendData(getSetHolding, "B");
				break;

			case R.id.llChart:
				sendTransactI.sendData(getSetHolding, "C");
				break;

			case R.id.llDetail:
				sendTransactI.sendData(getSetHolding, "D");
				break;

			case R.id.llAlert:
				sendTransactI.sendData(getSetHolding, "A");
				break;
		}
	}
}
