package net.welravia.android.gabs2016.repository.rest;

import java.util.List;

import net.welravia.android.gabs2016.repository.rest.model.FestivalBeer;
import net.welravia.android.gabs2016.repository.rest.model.FestivalEvent;
import net.welravia.android.gabs2016.repository.rest.model.FestivalFood;
import net.welravia.android.gabs2016.repository.rest.model.FestivalStand;
import net.welravia.android.gabs2016.repository.rest.model.Style;
import net.welravia.android.gabs2016.repository.rest.model.Taxonomy;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Interface providing requests to the festival API. These requests use the REST methods.
 */
public interface BeerHubAPI {

    /**
     * Retrofit needs the base URL to end in "/". The relative paths below resolve against it, so
     * "beers" becomes .../api/v2/beers, while a leading "/" on a path would drop api/v2. The
     * system property gabs.api.base points every festival request at another server.
     */
    String BASE_URL = System.getProperty("gabs.api.base", "https://festival-api.example/api/v2/");

    @GET("beers")
    Call<List<FestivalBeer>> getBeers();

    @GET("events")
    Call<List<FestivalEvent>> getEvents();

    @GET("food")
    Call<List<FestivalFood>> getFoods();

    @GET("stands")
    Call<List<FestivalStand>> getStands();

    @GET("styles")
    Call<List<Style>> getStyles();

    @GET("taxonomy")
    Call<List<Taxonomy>> getTaxonomy();
}
