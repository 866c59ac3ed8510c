/*
 * Maps one sector record from JSON through Gson onto public String fields, which callers read
 * directly because there are no accessors.
 */
package rs.quamenia.krchoksey.screen.portfolio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetSector {

    /**
     * The underscored JSON keys are bound by annotation, so the Java names can differ from them.
     */
    @SerializedName("ISIN_code_s")
    @Expose
    public String iSINCodeS;
    @SerializedName("_Exch_s")
    @Expose
    public String _Exch_s;
    @SerializedName("Sector_s")
    @Expose
    public String sectorS;
    @SerializedName("Sid_s")
    @Expose
    public String Sid_s;

}
