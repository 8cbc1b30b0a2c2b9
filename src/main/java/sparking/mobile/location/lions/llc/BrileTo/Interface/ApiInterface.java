/*
 * Declares three Retrofit calls: a GET of LiveCaller.json parsed into liveCallersceenbean, and two
 * POSTs, with no body, whose responses both parse into AppIDLive.
 */
package sparking.mobile.location.lions.llc.BrileTo.Interface;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;

import sparking.mobile.location.lions.llc.BrileTo.Model.bean.AppIDLive;
import sparking.mobile.location.lions.llc.BrileTo.Model.bean.liveCallersceenbean;

public interface ApiInterface {

    @GET("LiveCaller.json")
    Call<liveCallersceenbean> getBrileTo();

    @POST("MixerIDs.json")
    Call<AppIDLive> liveloactionIDapi();

    @POST("ad_data.php")
    Call<AppIDLive> liveloactionNewIDapi();
}
