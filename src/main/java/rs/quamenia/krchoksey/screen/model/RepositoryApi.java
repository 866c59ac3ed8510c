/*
 * Creates a Service in its constructor. getHoldings returns null without calling that service.
 */
package rs.quamenia.krchoksey.screen.model;

import java.util.List;

import rs.quamenia.krchoksey.screen.getset.GetSetHolding;
import rs.quamenia.krchoksey.screen.network.Service;

public class RepositoryApi {

    private Service service;

    public RepositoryApi(){
        service = new Service();
    }

    public List<GetSetHolding> getHoldings(){
        return null;
    }
}
