/*
 * Fetches company records for one scrip, drops repeats by director name and groups the rest by
 * designation for CompanyInfoI. getCompanyInfo turns the exchange code into an id through
 * ESI_Master, builds the body with RequestObj and sends it through the Service shared by
 * MyApplication. Gson parses the reply into GetSetCompanyId objects, which are filtered, grouped
 * into a HashMap and delivered with a list of its keys. Empty or failed replies go to errorInfo,
 * and replies that fail parsing or grouping go to errorParamInfo.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class CompanyInfoP
{
    private String TAG = "Presenter." + CompanyInfoP.class.getSimpleName();
    private CompanyInfoI companyInfoI;
    private Service service;
    /**
     * Holds the parsed reply of the latest response; each response replaces it.
     */
    private List<GetSetCompanyId> list;
    private Activity activity;

    public interface CompanyInfoI
    {
        void returnMap(HashMap<String, ArrayList<GetSetCompanyId>> map, ArrayList<String> arrayList);

        void errorInfo();

        void errorParamInfo();
    }

    public CompanyInfoP(CompanyInfoI companyInfoI, Activity activity)
    {
        this.companyInfoI = companyInfoI;
        // Takes the Service held by MyApplication instead of creating one, so requests share that
        // instance.
        this.service = ((MyApplication) activity.getApplication()).getService();
        this.activity = activity;
    }

    public void getCompanyInfo(String exch, String scrip)
    {
        ESI_Master eSI_Master = new ESI_Master();
        int exchange = eSI_Master.getExchID(exch);
        // The token passed to RequestObj is fixed at A, and the file name comes from StatVar.
        String token = "A";
        String fileName = StatVar.fileName;

        RequestObj requestObj = new RequestObj(fileName, token);
        JsonObject jsonObject = requestObj.getCompanyInfo(exchange, scrip);

        service.getData(Service.fundamentalUrl, activity).companyInfo(jsonObject).enqueue(new Callback<JsonArray>()
        {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response)
            {
                if (response.isSuccessful())
                {
                    try
                    {
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();

                        // Arrays.asList gives a fixed-size list over the parsed array. An empty
                        // JSON array reaches errorInfo, while a null body or malformed JSON throws
                        // into the catch below.
                        list = Arrays.asList(gson.fromJson(response.body().toString(), GetSetCompanyId[].class));
                        if(list.size()==0)
                        {
                            companyInfoI.errorInfo();
                            return;
                        }


                        HashMap<String, ArrayList<GetSetCompanyId>> hashMap = new HashMap<>();
                        List<GetSetCompanyId> tempList = new ArrayList<>();


                        // Drop entries whose director name is already covered
                        for (int i = 0; i < list.size(); i++)
                        {
                            // An entry is dropped when any kept entry's director name contains its
                            // name as a substring, not only when the two are equal. For example,
                            // with "Alpha Beta" kept, a later "Beta" is dropped but a later "Alpha
                            // Beta Gamma" is kept. The first entry is always kept.
                            String dirName = list.get(i).getdIRNAME();

                            if (tempList.size() == 0)
                            {
                                tempList.add(list.get(i));
                                continue;
                            }
                            else
                            {
                                boolean isSet = false;
                                for (int j = 0; j < tempList.size(); j++)
                                {
                                    if (tempList.get(j).getdIRNAME().contains(dirName))
                                    {
                                        isSet = true;
                                    }
                                }

                                if (isSet)
                                {
                                    continue;
                                }
                                else
                                {
                                    tempList.add(list.get(i));
                                }
                            }
                        }


                        // Group the remaining entries by designation
                        for (int i = 0; i < tempList.size(); i++)
                        {
                            GetSetCompanyId obj = tempList.get(i);

                            String name = obj.getdIRDESG();


                            // Entries with the same designation share one list, in the order they
                            // survived filtering. For example, Director, Chairman, Director gives
                            // two keys, with Director holding two entries.
                            if (hashMap.containsKey(name))
                            {
                                ArrayList<GetSetCompanyId> tempArrayList = hashMap.get(name);
                                tempArrayList.add(obj);
                                hashMap.put(name, tempArrayList);
                            }
                            else
                            {
                                ArrayList<GetSetCompanyId> getSetCompanyIdArrayList = new ArrayList<>();
                                getSetCompanyIdArrayList.add(obj);
                                hashMap.put(name, getSetCompanyIdArrayList);
                            }
                        }

                        // The key list follows HashMap iteration order, which is unspecified, so
                        // designations need not come in reply order.
                        Set<String> strings = hashMap.keySet();
                        ArrayList<String> arrayList = new ArrayList<>(strings);
                        companyInfoI.returnMap(hashMap, arrayList);
                    }
                    catch (Exception e)
                    {
                        // Parse and grouping failures go to StatMethod.sendCrashlytics before
                        // errorParamInfo is called.
                        StatMethod.sendCrashlytics(e);
                        companyInfoI.errorParamInfo();
                    }
                }
                else
                {
                    companyInfoI.errorInfo();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t)
            {
                // Transport failures use the same errorInfo callback as an empty or non-2xx reply.
                companyInfoI.errorInfo();
                Logger.logFail(TAG, t);
            }
        });

    }
}
