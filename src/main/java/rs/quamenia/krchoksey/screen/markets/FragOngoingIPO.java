/*
 * Shows a list of ongoing IPOs in a RecyclerView, with a message screen while loading or when the
 * request fails. onActivityCreated calls init, which labels the column headers and asks IpoP for
 * data. IpoP answers through one of four IpoI callbacks; successIPO fills ipoList and installs the
 * adapter. Tapping a header reaches onColClick through the ColHeads listener, and the sort methods
 * reorder ipoList and push it to the existing adapter. Every callback first checks that the
 * fragment still has an activity and is visible.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;

public class FragOngoingIPO extends Fragment implements IpoP.IpoI, OnClickInterface {
   private IpoP ipoP;

   private Unbinder unbinder;
   @BindView(R.id.rvOngoingIpo)
   RecyclerView rvOngoingIpo;
   @BindView(R.id.vwOG)
   ViewSwitcher vwOG;
   @BindView(R.id.tvLoadOG)
   TextView tvLoadOG;

   /**
    * Current row order shown by the adapter. It stays null until successIPO runs, which is why
    * each sort method returns early on null.
    */
   private ArrayList<GetSetIpos> ipoList;
   /**
    * Created in successIPO and replaced there on each new result; the sort paths only reuse it
    * through datasetChange.
    */
   private ILBA_IPOs adapIPO;


   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      View v = inflater.inflate(R.layout.ongoing_ipo, null);
      // Binding assigns rvOngoingIpo, vwOG and tvLoadOG here; they are null before this and again
      // after unbind in onDestroy.
      unbinder = ButterKnife.bind(this, v);
      return v;
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);

      // init runs here rather than in onCreateView because it reads colHeadOG from the activity's
      // view hierarchy through getActivity().findViewById.
      init();
   }

   private void init() {
      if (getActivity() == null)
         return;
      tvLoadOG.setText(getString(R.string.stdLoad));
      // Child 0 of the switcher is shown together with the tvLoadOG message; child 1 is shown only
      // once data arrives.
      vwOG.setDisplayedChild(0);

      // Passing this as the click listener routes header taps back to onColClick with the column
      // position.
      ColHeads colHead = new ColHeads(getActivity().findViewById(R.id.colHeadOG), -1, this);
      colHead.setHeaderText(0, "Comp Name");
      colHead.setHeaderText(1, "Close Date");
      colHead.setHeaderText(2, "Issue Price");
      colHead.setHeaderText(3, "Issue Type");
      colHead.setHeaderText(4, "Lot Size");
      colHead.setHeaderText(5, "");

      colHead.setRatio(3.5F, 3.5F, 3.0F);

      // The outcome comes back on one of successIPO, errorIPO, errorParam or internetError.
      ipoP = new IpoP(getActivity(), this);
      // request code for ongoing IPOs
      ipoP.getIpo(4005, "2");
   }

   @Override
   public void onDestroy() {
      super.onDestroy();

      // The null check covers a destroy that happens before onCreateView has bound anything.
      if (unbinder != null)
         unbinder.unbind();
   }

   @Override
   public void onColClick(int pos, boolean isDesc) {
      // isNotVisible() is true when the fragment is NOT usable (no activity or not visible), so this
      // returns early in that case.
      if (isNotVisible())
         return;

      // Only columns 0 to 2 sort, and taps on columns 3 to 5 have no effect. Each case maps isDesc
      // true to 0 and false to 1, and the sort methods turn 0 into a true second argument for
      // SortArrayList.sort.
      switch (pos) {
         case 0:
            if (isDesc)
               sortIPO(0);
            else
               sortIPO(1);
            break;

         case 1:
            if (isDesc)
               sortFaceVal(0);
            else
               sortFaceVal(1);
            break;
         case 2:
            if (isDesc)
               sortIssuePrc(0);
            else
               sortIssuePrc(1);
            break;
      }
   }

   /**
    * Sorts rows by company name from getLNAME, compared as text. Each row is wrapped in a
    * GetSetSort holding its name and original position, and after sorting those positions pick the
    * rows out of ipoList. For example, [A, B, C] whose sorted wrappers carry indexes 2, 0, 1
    * becomes [C, A, B]. An isDesc other than 0 or 1 skips the sort and keeps the order.
    */
   private void sortIPO(int isDesc) {
      if (ipoList == null)
         return;

      SortArrayList sAList = new SortArrayList();
      for (int i = 0; i < ipoList.size(); i++) {
         GetSetIpos getSetIpos = ipoList.get(i);
         GetSetSort getSetSort = new GetSetSort();
         getSetSort.setName(getSetIpos.getLNAME());
         getSetSort.setIndex(i);

         sAList.add(getSetSort);
      }

      // sort type 0 compares names
      if (isDesc == 0)
         sAList = sAList.sort(0, true);
      else if (isDesc == 1)
         sAList = sAList.sort(0, false);

      ArrayList<GetSetIpos> copyGList = new ArrayList<>();
      for (int i = 0; i < sAList.size(); i++) {
         int index = sAList.get(i).getIndex();
         copyGList.add(ipoList.get(index));
      }

      // A fresh list replaces ipoList, and notifyAdapterIPO then hands it to the adapter.
      ipoList = new ArrayList<>();
      ipoList.addAll(copyGList);

      notifyAdapterIPO();
   }

   /**
    * Reached from column 1. It sorts by the close date string from getCLOSDATE, compared as text
    * under sort type 0, and then reorders the rows the same way sortIPO does.
    */
   private void sortFaceVal(int isDesc) {
      if (ipoList == null)
         return;

      SortArrayList sAList = new SortArrayList();
      for (int i = 0; i < ipoList.size(); i++) {
         GetSetIpos getSetIpos = ipoList.get(i);
         GetSetSort getSetSort = new GetSetSort();
         // If reading the date throws, the wrapper gets a 0.0 numeric value and no name. It is
         // still added with its index, so no row is lost.
         try {
            getSetSort.setName(getSetIpos.getCLOSDATE());
         } catch (Exception e) {
            getSetSort.setdValue(0.0);
         }
         getSetSort.setIndex(i);

         sAList.add(getSetSort);
      }

      if (isDesc == 0)
         sAList = sAList.sort(0, true);
      else if (isDesc == 1)
         sAList = sAList.sort(0, false);

      ArrayList<GetSetIpos> copyGList = new ArrayList<>();
      for (int i = 0; i < sAList.size(); i++) {
         int index = sAList.get(i).getIndex();
         copyGList.add(ipoList.get(index));
      }

      ipoList = new ArrayList<>();
      ipoList.addAll(copyGList);

      notifyAdapterIPO();
   }

   /**
    * Sorts by the numeric issue price from getISSUEPRICE1, using the same index wrapping and
    * reorder steps as sortIPO.
    */
   private void sortIssuePrc(int isDesc) {
      if (ipoList == null)
         return;

      SortArrayList sAList = new SortArrayList();
      for (int i = 0; i < ipoList.size(); i++) {
         GetSetIpos getSetIpos = ipoList.get(i);
         GetSetSort getSetSort = new GetSetSort();
         getSetSort.setdValue(getSetIpos.getISSUEPRICE1());
         getSetSort.setIndex(i);

         sAList.add(getSetSort);
      }

      // sort type 1 compares numeric values
      if (isDesc == 0)
         sAList = sAList.sort(1, true);
      else if (isDesc == 1)
         sAList = sAList.sort(1, false);

      ArrayList<GetSetIpos> copyGList = new ArrayList<>();
      for (int i = 0; i < sAList.size(); i++) {
         int index = sAList.get(i).getIndex();
         copyGList.add(ipoList.get(index));
      }

      ipoList = new ArrayList<>();
      ipoList.addAll(copyGList);

      notifyAdapterIPO();
   }

   /**
    * Does nothing while the fragment lacks an activity or is hidden, so a sort made then changes
    * ipoList without refreshing the rows. Because successIPO sets adapIPO whenever it sets
    * ipoList, sorts normally take the datasetChange branch.
    */
   private void notifyAdapterIPO() {
      if (getActivity() == null)
         return;

      if (!isVisible())
         return;

      if (adapIPO == null) {
         adapIPO = new ILBA_IPOs(getActivity(), ipoList, 2);
         rvOngoingIpo.setAdapter(adapIPO);
      } else
         adapIPO.datasetChange(ipoList);
   }

   @Override
   public void successIPO(List<GetSetIpos> oiList) {
      if (isNotVisible())
         return;

      // ipoList is a separate copy of the response, so later sorts reorder it without changing
      // oiList; the first adapter, though, is built on oiList itself.
      ipoList = new ArrayList<>();
      ipoList.addAll(oiList);

      adapIPO = new ILBA_IPOs(getActivity(), oiList, 2);
      rvOngoingIpo.setAdapter(adapIPO);
      // The layout manager is set here, on a successful response, not when the view is created.
      rvOngoingIpo.setLayoutManager(new LinearLayoutManager(getActivity()));
      // Switching to child 1 reveals the list in place of the loading text.
      vwOG.setDisplayedChild(1);
   }

   @Override
   public void errorIPO() {
      if (isNotVisible())
         return;
      // An error response is shown as an empty-result message rather than a failure text.
      tvLoadOG.setText("No Ongoing IPO at the moment");
      vwOG.setDisplayedChild(0);
   }

   @Override
   public void errorParam() {
      if (isNotVisible())
         return;
      tvLoadOG.setText(getString(R.string.paramError));
      vwOG.setDisplayedChild(0);
   }

   @Override
   public void internetError() {
      if (isNotVisible())
         return;

      tvLoadOG.setText(getString(R.string.internetError));
      vwOG.setDisplayedChild(0);
   }

   /**
    * Shared guard for the response and click callbacks, so none of them touches views once the
    * fragment has lost its activity or is off screen.
    */
   private boolean isNotVisible() {
      return getActivity() == null || !isVisible();
   }
}
