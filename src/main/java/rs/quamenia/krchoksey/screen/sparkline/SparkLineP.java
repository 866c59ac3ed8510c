/*
 * Fetches sparkline close prices on a background thread and hands each series to a SparkLineI
 * listener. Each mapper key has the form token-exchange and maps to a list of symbols, which run
 * sends in batches of nine. getResponse posts one batch and unwraps the text reply into a JSON
 * array, and parseResponse calls dataPoints once per key in that reply.
 */
package rs.quamenia.krchoksey.screen.sparkline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.HttpFetch;

public class SparkLineP extends Thread {
    private SparkLineI sparkLineI;
    private HashMap<String,ArrayList<String>> mapper;
    private HttpFetch httpFetch = new HttpFetch();
    private float[] closeArr;
    private String keyFirst;

    public SparkLineP(SparkLineI sparkLineI, HashMap<String,ArrayList<String>> mapper) {
        this.sparkLineI = sparkLineI;
        this.mapper = mapper;
        // The thread starts inside the constructor, so run reads mapper while the caller goes on,
        // and dataPoints is called on this thread rather than the caller's.
        start();
    }

    public interface SparkLineI {
        void dataPoints(String key,float[] arr);
    }

    @Override
    public void run() {
        super.run();
        Set<String> keySet = mapper.keySet();
        ArrayList<String> keyList = new ArrayList<>(keySet);
        for(String key:keyList){
            // A key such as "22-X" gives token 22 and exchange X; a key with no hyphen throws
            // here, and nothing in run catches it.
            String[] keyParts = key.split("-");
            String exchange = keyParts[1];
            String token = keyParts[0];
            ArrayList<String> tokens = mapper.get(key);
            int limit = 9;
            int start = 0;
            int end = limit;
            int tokenCount =  tokens.size();
            // Integer division runs before ceil, so the result is tokenCount/9 + 1. For example, 20
            // tokens give 3 batches covering 0–9, 9–18 and 18–20.
            int loopTimes = (int) Math.ceil(tokenCount/limit) + 1;
            for(int i=1;i<=loopTimes;i++){
                if(end>tokenCount){
                    end = tokenCount;
                }
                List<String> list = tokens.subList(start, end);
                getResponse(httpFetch,list,exchange,token);
                start = start + limit;
                end = end + limit;
            }
        }
    }

    private void getResponse(HttpFetch httpFetch, List<String> tokens, String exchange, String token) {
        JSONArray jsonArray = new JSONArray();
        for(String str:tokens){
            jsonArray.put(str);
        }
        String[] urlAndData = StatMethod.fetchSparkLineParams(exchange,token,jsonArray);
        try {
            // postJsonUrlI returns the whole reply as a string. Any exception from the request or
            // from JSON parsing is printed and swallowed, so only this batch is lost and the loop
            // in run goes on to the next one.
            String response = httpFetch.postJsonUrlI(urlAndData[0],urlAndData[1]);
            if(response!=null && !response.equals("")) {
                response = response.substring(1, response.length()-1); //removing the enclosing first and last characters
                // Removing the escaped \r sequences and then every remaining backslash turns text
                // such as [{\"K\":\"v\"}] into [{"K":"v"}], which JSONArray can parse.
                response = response.replace("\\\\r","");
                response = response.replace("\\","");
                JSONArray responseJsonArr = new JSONArray(response);
                parseResponse(responseJsonArr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseResponse(JSONArray responseJsonArr) {
        try {
            if(responseJsonArr.length() == 0){return;}
            for (int i = 0; i < responseJsonArr.length(); i++) {
                JSONObject jsonObject = responseJsonArr.getJSONObject(i);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    keyFirst = iterator.next();
                    String data = jsonObject.getString(keyFirst);
                    // Rows are split on '#' and columns on '|', and the fourth column is taken as
                    // the close, so "a|b|c|101.5#a|b|c|102" yields [101.5, 102].
                    String[] rows = data.split("#");
                    ArrayList<Float> listClose = new ArrayList<>();
                    for(String row:rows){
                        String cols[] = row.split("\\|");
                        float close = Float.parseFloat(cols[3]);
                        listClose.add(close);
                    }
                    // A new array is built for each key, so the array already passed to dataPoints
                    // is not overwritten by the next key.
                    closeArr = new float[listClose.size()];
                    for(int j=0;j<listClose.size();j++){
                        closeArr[j] = listClose.get(j);
                    }
                    sparkLineI.dataPoints(keyFirst,closeArr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
