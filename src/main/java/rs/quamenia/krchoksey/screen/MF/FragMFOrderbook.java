/*
 * Displays the mutual fund order book. init asks MFP for the data, and MFP answers through the
 * MFOBI callbacks. On success the rows go into a TableFixHeaders through an ILBA_MFOrderbook
 * adapter, and the ViewSwitcher moves to its second child. Each failure callback writes a message
 * into tvLoadMFOrder instead.
 */
package rs.quamenia.krchoksey.screen.MF;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.TableFixHeaders;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragMFOrderbook extends Fragment implements MFP.MFOBI {

    @BindView(R.id.vsMFOrder) ViewSwitcher vsMFOrder;
    @BindView(R.id.tvLoadMFOrder) TextView tvLoadMFOrder;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mf_orderbook, null);
        try {
            unbinder = ButterKnife.bind(FragMFOrderbook.this, v);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            init();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        try {
            if (getActivity() == null)
                return;
            // The presenter is not stored; the order book arrives later through one of the
            // callbacks below.
            new MFP(FragMFOrderbook.this, getActivity()).getMfOrderbook();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successMFOB(List<GetSetMFOrderbook> list) {
        try {
            // isNotVisible() returns true when the fragment can't show the result,
            // so every callback returns early in that case.
            if (isNotVisible())
                return;
            // The adapter receives a copy of the list, so later changes to the caller's list do
            // not reach the table.
            ILBA_MFOrderbook ilbaOpentrade = new ILBA_MFOrderbook(getActivity(), new ArrayList<>(list));
            // The table is found through the activity's view hierarchy, not through the bound
            // fields.
            TableFixHeaders table = getActivity().findViewById(R.id.tableMFOrder);
            table.setAdapter(ilbaOpentrade);
            // Index 1 is the switcher's second child; the failure callbacks never change the
            // displayed child.
            vsMFOrder.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorMFOB() {
        try {
            if (isNotVisible())
                return;
            // errorMFOB and paramErrorMFOB show the same paramError string.
            tvLoadMFOrder.setText(getString(R.string.paramError));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorMFOB() {
        try {
            if (isNotVisible())
                return;
            tvLoadMFOrder.setText(getString(R.string.paramError));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorMFOB() {
        try {
            if (isNotVisible())
                return;
            tvLoadMFOrder.setText(getString(R.string.internet_Error));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * True when the fragment is detached, or when isVisible is false, for example because it is
     * hidden or removed.
     */
    private boolean isNotVisible() {
         return getActivity() == null || !isVisible();
    }

    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unbinder is null when binding threw in onCreateView, so the check avoids calling
            // unbind on it.
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


}
