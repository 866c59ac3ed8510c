/*
 * Shows a list of market movers fetched through TopMoversP and filtered by exchange, segment and
 * sector spinners, and lets the user switch between list and grid layouts and sort by column.
 * onCreateView binds the views, and onActivityCreated calls init, which sets up the header row,
 * the spinners and the first load. Each spinner change updates exchCodeTGL, segmentTGL or
 * sectorCodeTGL and calls callGainLoser, whose reply arrives through successMovers or one of the
 * error callbacks. listLosers is the shared data: successMovers replaces it, the sort methods
 * reorder it, and showGList, showGGrid and notifyAdapter hand it to the adapters. Spinner tags
 * hold the last position acted on, so repeated selection events start no extra load.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageSwitcher;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.ILBA_TopMovers;
import rs.quamenia.krchoksey.screen.adapter.ILBA_TopMoversGrid;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.getset.GetSetTopGainers;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;

/**
 * Receives load results as TopMoversP.TopMoversI, row taps as ILBA_TopMovers.GetPosMovI, and
 * header-column clicks as OnClickInterface.
 */
public class FragVolumeGainer extends Fragment implements TopMoversP.TopMoversI, ILBA_TopMovers.GetPosMovI, OnClickInterface {

  Unbinder unbinder;
  @BindView(R.id.rvVolume)
  RecyclerView rvVolume;
  @BindView(R.id.spExchV)
  Spinner spExchV;
  @BindView(R.id.spSegmentV)
  Spinner spSegmentV;
  @BindView(R.id.spIndicesV)
  Spinner spSectorV;
  @BindView(R.id.tvLoadVolume)
  TextView tvLoadVolume;
  @BindView(R.id.vsVolume)
  ViewSwitcher vsVolume;
  @BindView(R.id.imageSwitchTGL)
  ImageSwitcher imageSwitchTGL;
  private ILBA_TopMovers adapVolume;
  private ArrayList<GetSetTopGainers> listLosers;
  private TopMoversP losersP;
  /**
   * sectorCodeTGL -1 is the code mapped to the "All" entry in initSpinM; indicatorTGL keeps its
   * starting value in this class.
   */
  private int sectorCodeTGL = -1, exchCodeTGL = 1, indicatorTGL = 1, segmentTGL = 1;
  private ILBA_TopMoversGrid adapLGrid;
  /**
   * Maps each sector or index name of the selected exchange to its code, plus "All" to -1; it is
   * rebuilt whenever the exchange changes.
   */
  private HashMap<String, Integer> sectorIndexMapTGL = new HashMap<>();

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.volume_gainers, null);
    // The returned Unbinder is kept so the bound view fields can be cleared later.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // init reads the header row from the activity's layout and data from the application object,
    // so it runs once the activity has been created.
    init();
  }

  private void init() {
    try {
      if (getActivity() == null)
        return;
      // The header row lives in the activity's layout, not this fragment's; passing this routes
      // header clicks to onColClick, which sorts only columns 0 to 2.
      ColHeads colHeads = new ColHeads(getActivity().findViewById(R.id.colHeadBBV), 0, this);
      colHeads.setHeaderText(0, getString(R.string.symbol));
      colHeads.setHeaderText(1, getString(R.string.price));
      colHeads.setHeaderText(2, getString(R.string.chngP));
      colHeads.setHeaderText(3, "");
      colHeads.setHeaderText(4, getString(R.string.volume));
      colHeads.setHeaderText(5, getString(R.string.per_change));

      // Spinners are set up first because initSpinM sets sectorCodeTGL to the "All" code (-1) that
      // the first load sends.
      initSpinM();
      callGainLoser();

      imageSwitchTGL.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Child 0 of the switcher stands for the list layout and child 1 for the grid; checkView
          // rebuilds the adapter to match the new child.
          if (imageSwitchTGL.getDisplayedChild() == 0)
            imageSwitchTGL.setDisplayedChild(1);
          else
            imageSwitchTGL.setDisplayedChild(0);
          checkView();
        }
      });
    } catch (Exception e) {
      StatMethod.sendCrashlytics(e);
    }
  }

  private void checkView() {
    try {
      if (imageSwitchTGL.getDisplayedChild() == 0)
        showGList();
      else
        showGGrid();
    } catch (Exception e) {
      StatMethod.sendCrashlytics(e);
    }

  }

  private void showGList() {
    try {
      // Before the first successful load listLosers is null, so toggling the layout changes
      // nothing until data arrives.
      if (listLosers != null) {
        try {
          // A new list adapter is built each time so switching back from the grid replaces
          // ILBA_TopMoversGrid; adapVolume is also the adapter that notifyAdapter reuses after a
          // sort.
          adapVolume = new ILBA_TopMovers(
              getActivity(), listLosers, this, true
          );
          rvVolume.setAdapter(adapVolume);
          rvVolume.setLayoutManager(new LinearLayoutManager(getActivity(),
              RecyclerView.VERTICAL, false));
          // Child 1 of vsVolume holds the results; child 0 holds tvLoadVolume with the loading or
          // error text.
          vsVolume.setDisplayedChild(1);
          // The header row is shown only for the list; the grid hides it, so sort clicks come only
          // while the list is shown.
          getActivity().findViewById(R.id.colHeadBBV).setVisibility(View.VISIBLE);

        } catch (Exception e) {
          StatMethod.sendCrashlytics(e);
        }
      }
    } catch (Exception e) {
      StatMethod.sendCrashlytics(e);
    }
  }

  private void showGGrid() {
    try {
      if (listLosers != null) {
        try {
          adapLGrid = new ILBA_TopMoversGrid(
              listLosers, getActivity()
          );
          rvVolume.setAdapter(adapLGrid);
          // The grid lays the same rows out four per line.
          GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
          rvVolume.setLayoutManager(gridLayoutManager);
          vsVolume.setDisplayedChild(1);
          getActivity().findViewById(R.id.colHeadBBV).setVisibility(View.GONE);
        } catch (Exception e) {
          StatMethod.sendCrashlytics(e);
        }
      }
    } catch (Exception e) {
      StatMethod.sendCrashlytics(e);
    }

  }

  private void initSpinM() {
    try {
      // "All" is always the first sector entry, so the sector spinner always offers an unfiltered
      // choice.
      final ArrayList<String> arList = new ArrayList<>();
      arList.add(getString(R.string.all));
      sectorIndexMapTGL.put(getString(R.string.all), -1);

      ArrayList<String> exchangeList = ((MyApplication) getActivity().getApplication())
          .getExchList();
      // NCDEX is taken out so it never appears in the exchange spinner.
      exchangeList.remove("NCDEX");
      if (exchangeList == null)
        return;
      // With no exchanges the spinners get no adapters or listeners and no filter can be changed.
      if (exchangeList.size() == 0)
        return;

      ArrayAdapter<String> adapExch = new ArrayAdapter<>(getActivity(),
          R.layout.spinnertv_list_blue, exchangeList);
      adapExch.setDropDownViewResource(R.layout.splist);
      spExchV.setAdapter(adapExch);
      // Tag 0 matches the position a spinner selects when it first gets an adapter, so the
      // listeners ignore that first selection event.
      spExchV.setTag(0);

      // The exchange spinner starts at position 0, so the first exchange's sector map and names
      // seed the sector spinner.
      HashMap<String, Integer> mMap =
          ((MyApplication) getActivity().getApplication())
              .getHashMap(exchangeList.get(0));

      sectorIndexMapTGL.putAll(mMap);
      arList.addAll(((MyApplication) getActivity().getApplication())
          .getSINameList(exchangeList.get(0)));
      if (arList.size() == 0)
        return;
      // arList.get(0) is "All", so the starting sector code is -1.
      sectorCodeTGL = sectorIndexMapTGL.get(arList.get(0));
      ArrayAdapter<String> adap = new ArrayAdapter<>(getActivity(),
          R.layout.spinnertv_list_blue, arList);
      adap.setDropDownViewResource(R.layout.splist);
      spSectorV.setAdapter(adap);
      spSectorV.setTag(0);
      // The starting segment list is the NSE one, whatever the first exchange is.
      @SuppressLint("ResourceType")
      ArrayAdapter<CharSequence> segAdap
          = ArrayAdapter.createFromResource(getActivity(),
          R.array.segListNSE,
          R.layout.spinnertv_list_blue);
      segAdap.setDropDownViewResource(R.layout.splist);
      spSegmentV.setAdapter(segAdap);
      spSegmentV.setTag(0);

      spExchV.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
          // A position equal to the tag was already handled, so no reload is started.
          if ((Integer) adapterView.getTag() == pos)
            return;
          vsVolume.setDisplayedChild(0);
          String selExch = adapterView.getSelectedItem().toString();
          ESI_Master master = ((MyApplication) getActivity().getApplication())
              .getMaster();
          exchCodeTGL = master.getExchID(selExch);
          // A new exchange starts on its "E" segment, matching the segment spinner being reset to
          // position 0 below.
          segmentTGL = master.getSegID(selExch,
              "E");
          // Clearing first keeps names from the previous exchange from resolving to stale codes.
          sectorIndexMapTGL.clear();
          sectorIndexMapTGL.put(getString(R.string.all), -1);

          HashMap<String, Integer> mMap =
              ((MyApplication) getActivity().getApplication())
                  .getHashMap(selExch);

          sectorIndexMapTGL.putAll(mMap);
          ArrayList<String> siLis = new ArrayList<>();
          siLis.add(getString(R.string.all));
          siLis.addAll(((MyApplication) getActivity().getApplication()).getSINameList(selExch));
          ArrayAdapter<String> adap = new ArrayAdapter<>(getActivity(),
              R.layout.spinnertv_sectors_and_indicator_list, siLis);
          adap.setDropDownViewResource(R.layout.splist);
          spSectorV.setAdapter(adap);
          // Sector is reset to "All", and tag 0 makes the sector listener ignore the selection
          // event from the new adapter so only one load starts.
          sectorCodeTGL = -1;
          spSectorV.setTag(0);
          // The sector spinner is made visible again because the segment listener hides it when a
          // segment other than the first was chosen; exchange names matching none of these cases
          // keep the current segment list.
          switch (selExch.toLowerCase()) {
            case "nse":
              if (!spSectorV.isShown())
                spSectorV.setVisibility(View.VISIBLE);
              @SuppressLint("ResourceType")
              ArrayAdapter<CharSequence> segAdap
                  = ArrayAdapter.createFromResource(getActivity(),
                  R.array.segListNSE,
                  R.layout.spinnertv_sectors_and_indicator_list);
              segAdap.setDropDownViewResource(R.layout.splist);
              spSegmentV.setAdapter(segAdap);
              // Tag 0 makes the segment listener ignore the selection event from the new adapter.
              spSegmentV.setTag(0);
              break;
            case "bse":
              if (!spSectorV.isShown())
                spSectorV.setVisibility(View.VISIBLE);
              @SuppressLint("ResourceType")
              ArrayAdapter<CharSequence> segAdapb
                  = ArrayAdapter.createFromResource(getActivity(),
                  R.array.segListBSE,
                  R.layout.spinnertv_sectors_and_indicator_list);
              segAdapb.setDropDownViewResource(R.layout.splist);
              spSegmentV.setAdapter(segAdapb);
              spSegmentV.setTag(0);
              break;
            case "mcx":
              if (!spSectorV.isShown())
                spSectorV.setVisibility(View.VISIBLE);
              @SuppressLint("ResourceType")
              ArrayAdapter<CharSequence> segAdapm
                  = ArrayAdapter.createFromResource(getActivity(),
                  R.array.segListMCX,
                  R.layout.spinnertv_sectors_and_indicator_list);
              segAdapm.setDropDownViewResource(R.layout.splist);
              spSegmentV.setAdapter(segAdapm);
              spSegmentV.setTag(0);
          }
          // Recording pos before the load means a repeated event for the same exchange returns
          // early.
          adapterView.setTag(pos);
          callGainLoser();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
      });
      // A sector name saved in preferences picks the starting sector; otherwise position 0, "All",
      // is used.
      String sName = StatMethod.getStrPref(getActivity(), StatVar.prefSector, StatVar.prefSector);
      if (sName != null && !sName.equalsIgnoreCase(""))
        spSectorV.setSelection(arList.indexOf(sName));
      else
        spSectorV.setSelection(arList.indexOf(arList.get(0)));
      spSectorV.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
          if ((Integer) adapterView.getTag() == pos)
            return;
          vsVolume.setDisplayedChild(0);
          String sectName = adapterView.getSelectedItem().toString();
          // The selected name is turned back into a code through the map built for the current
          // exchange.
          sectorCodeTGL = sectorIndexMapTGL.get(sectName);
          adapterView.setTag(pos);
          callGainLoser();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
      });
      spSegmentV.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
          // The tag is checked for null before it is unboxed and compared.
          if (adapterView.getTag() != null)
            if ((Integer) adapterView.getTag() == pos)
              return;

          // Only the first segment allows a sector filter; any other segment hides the sector
          // spinner and the sector is reset to "All" below.
          if (pos != 0)
            spSectorV.setVisibility(View.INVISIBLE);
          else
            spSectorV.setVisibility(View.VISIBLE);

          ESI_Master master = new ESI_Master();
          String selExch = spExchV.getSelectedItem().toString().trim();
          // Only the first character of the segment label is the segment key; for an exchange
          // whose name starts with "M" the key is always "M", whatever the label.
          String metaSeg = adapterView.getSelectedItem().toString().trim().substring(0, 1);
          String seg = spExchV.getSelectedItem().toString().trim().startsWith("M") ? "M" : metaSeg;
          segmentTGL = master.getSegID(selExch, seg);
          // Tag 0 together with setSelection(0, false) puts the sector back to "All" without the
          // sector listener starting its own load, since that listener sees pos equal to its tag.
          spSectorV.setTag(0);
          sectorCodeTGL = -1;
          spSectorV.setSelection(0, false);
          adapterView.setTag(pos);
          callGainLoser();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
      });
    } catch (Exception e) {
      StatMethod.sendCrashlytics(e);
    }
  }

  private void callGainLoser() {
    try {
      // Nothing is requested while the fragment is detached or not visible.
      if (isNotVisible()) return;
      tvLoadVolume.setText(getString(R.string.stdLoad));
      vsVolume.setDisplayedChild(0);
      losersP = new TopMoversP(FragVolumeGainer.this, getActivity());
      // Each request uses a new TopMoversP with the current exchange, sector and segment codes;
      // the reply comes back through successMovers or an error callback.
      losersP.gainers(120, indicatorTGL, exchCodeTGL, sectorCodeTGL, segmentTGL, StatVar.LOSERS);
    } catch (Exception e) {
      StatMethod.sendCrashlytics(e);
    }
  }

  private boolean isNotVisible() {
    // This returns true when the fragment cannot show results.
    return getActivity() == null || !isVisible();
  }

  @Override
  public void internetErrorMovers(String error) {
    try {
      if (isNotVisible()) return;
      // Error messages go to the status text in child 0 of vsVolume in place of the results.
      tvLoadVolume.setText(getString(R.string.internetError));
      vsVolume.setDisplayedChild(0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void paramErrorMovers(String error) {
    try {
      if (isNotVisible()) return;
      tvLoadVolume.setText(getString(R.string.paramError));
      vsVolume.setDisplayedChild(0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void errorMovers(String error) {
    try {
      if (isNotVisible()) return;
      tvLoadVolume.setText("No Gainers at this moment");
      vsVolume.setDisplayedChild(0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void successMovers(List<GetSetTopGainers> gainers, String error) {
    try {
      if (getActivity() == null)
        return;
      // The rows are copied into a new list owned by this fragment, which the sort methods then
      // reorder.
      listLosers = new ArrayList<>();
      listLosers.addAll(gainers);
      // A new result is always drawn with the list layout.
      showGList();

    } catch (Exception e) {
      StatMethod.sendCrashlytics(e);
    }
  }

  @Override
  public void getPosMovI(GetSetTopGainers item, String link) {
    try {
      ESI_Master master = new ESI_Master();
      // The quote screen is opened for the row's exchange, that exchange's "E" segment and the
      // row's security ID.
      String exchS = item.getBcastdata().getBHeader().getEi();
      int exCode = master.getExchID(exchS);
      int segCode = master.getSegID(exchS, "E");
      int secCode = item.getBcastdata().getIExchSecurityId();
      StatMethod.action(exCode, segCode, secCode + "", "snapQuote",
          getActivity(), "FragMarketStat");
    } catch (Exception e) {
      StatMethod.sendCrashlytics(e);
    }
  }

  @Override
  public void onColClick(int pos, boolean isAsc) {
    // Column 0 sorts by symbol, 1 by last price and 2 by net price change; other columns do
    // nothing; ascending maps to 0 and descending to 1.
    switch (pos) {
      case 0:
        if (isAsc)
          sortSym(0);
        else
          sortSym(1);
        break;
      case 1:
        if (isAsc)
          sortLast(0);
        else
          sortLast(1);
        break;
      case 2:
        if (isAsc)
          sortperc(0);
        else
          sortperc(1);
        break;
    }
  }

  /**
   * Pairs each row's value with its index, sorts the pairs with SortArrayList, then rebuilds the
   * rows in that order.
   */
  private void sortperc(int pos) {
    try {
      if (listLosers != null) {
        SortArrayList sortedList = new SortArrayList();
        for (int i = 0; i < listLosers.size(); i++) {
          GetSetTopGainers ch = listLosers.get(i);
          GetSetSort sort = new GetSetSort();
          sort.setdValue(ch.getBcastdata().getFNetPriceChange());
          sort.setIndex(i);
          sortedList.add(sort);
        }
        switch (pos) {
          case 0:
            // Position 0 passes true and position 1 passes false to SortArrayList.sort.
            sortedList = sortedList.sort(1, true);
            break;
          case 1:
            sortedList = sortedList.sort(1, false);
            break;
        }
        // The new order must be built before listLosers is cleared, since it reads rows by their
        // old indices.
        ArrayList<GetSetTopGainers> gainers = new ArrayList<>();
        for (int i = 0; i < sortedList.size(); i++) {
          gainers.add(listLosers
              .get(sortedList.get(i).getIndex()));
        }
        listLosers.clear();
        listLosers.addAll(gainers);
        notifyAdapter();
      }
    } catch (Exception e) {
      // Errors in the sort methods go straight to Crashlytics.logException.
      Crashlytics.logException(e);
    }
  }


  private void sortSym(int pos) {
    try {
      if (listLosers != null) {
        int count = listLosers.size();
        ArrayList<String> arr = new ArrayList<>(count);
        // Maps each symbol to its row; with duplicate symbols the last row wins, so rows A(0),
        // B(1), A(2) give A to 2 and B to 1, and the ascending result takes rows 2, 2, 1.
        HashMap<String, Integer> mPos = new HashMap<>();
        for (int i = 0; i < listLosers.size(); i++) {
          GetSetTopGainers item = listLosers.get(i);
          String s = item.getSSymbol();
          arr.add(s);
          mPos.put(s, i);
        }
        switch (pos) {
          case 0:
            // Strings sort in natural, case-sensitive order, so "B" comes before "a"; descending
            // is the ascending order reversed.
            Collections.sort(arr);
            break;
          case 1:
            Collections.sort(arr);
            Collections.reverse(arr);
            break;
        }
        ArrayList<GetSetTopGainers> getArr = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
          int rowIndex = mPos.get(arr.get(i));
          getArr.add(listLosers.get(rowIndex));
        }
        listLosers.clear();
        listLosers.addAll(getArr);
        notifyAdapter();
      }
    } catch (Exception e) {
      Crashlytics.logException(e);
    }
  }

  private void sortLast(int pos) {
    try {
      if (listLosers != null) {
        SortArrayList sortedList = new SortArrayList();
        for (int i = 0; i < listLosers.size(); i++) {
          GetSetTopGainers ch = listLosers.get(i);
          GetSetSort sort = new GetSetSort();
          // Same scheme as sortperc, keyed on last traded price.
          sort.setdValue(ch.getBcastdata().getFLastTradedPrice());
          sort.setIndex(i);
          sortedList.add(sort);
        }
        switch (pos) {
          case 0:
            sortedList = sortedList.sort(1, true);
            break;
          case 1:
            sortedList = sortedList.sort(1, false);
            break;
        }
        ArrayList<GetSetTopGainers> gainers = new ArrayList<>();
        for (int i = 0; i < sortedList.size(); i++) {
          gainers.add(listLosers
              .get(sortedList.get(i).getIndex()));
        }
        listLosers.clear();
        listLosers.addAll(gainers);
        notifyAdapter();
      }
    } catch (Exception e) {
      Crashlytics.logException(e);
    }
  }

  /**
   * Pushes the reordered rows to the list adapter, creating and attaching one if none exists yet,
   * otherwise handing the list to datasetChange.
   */
  private void notifyAdapter() {
    try {
      if (adapVolume == null) {
        adapVolume = new ILBA_TopMovers(getActivity(), listLosers, this, true);
        rvVolume.setAdapter(adapVolume);
      } else {
        adapVolume.datasetChange(listLosers);
      }
    } catch (Exception e) {
      StatMethod.sendCrashlytics(e);
    }
  }
}
