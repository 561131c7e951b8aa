/*
 * List fragment that shows news gathered from three sources. onCreate builds the sources for the
 * current cup, hands them and the list adapter to a FixtureLoader, and starts the first load; the
 * loader keeps the hosting activity until onDestroy clears it. onResume sets the heading from the
 * static cup id or the selected club. The refresh menu item restarts loading once the loader is
 * ready, and a tapped row opens its article link in NavigatorActivity.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.NativeAdLoader;
import androidx.appcompat.app.AppCompatActivity;
import app.nav.ActivityUtils;
import app.net.NetworkUtils;
import android.widget.ListView;
import com.evtavio.tabelabrasileirao.MainActivity;
import com.evtavio.tabelabrasileirao.NavigatorActivity;
import com.evtavio.tabelabrasileirao.R;

public class NewsFragment extends androidx.fragment.app.ListFragment {
    public View rootView;
    public FixtureLoader loader;
    public NewsHost host;
    /**
     * Static, so the cup from the last arguments seen carries over between instances; onCreate
     * keeps the previous value when no arguments are given.
     */
    public static int cupId;
    /**
     * Shared by all instances; each onCreate clears the layout and replaces the ad loader.
     */
    public static LinearLayout adLayout;
    public static NativeAdLoader adLoader;

   @Override public final void onStart(){
        super.onStart();
    }

   @Override public final void onPause(){
        super.onPause();
    }

    @Override public final void onStop(){
        super.onStop();
        // adLoader is only assigned in onCreate(), so this call relies on onCreate() having run
        // first.
        adLoader.refreshAd();
    }

    @Override public final void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        AppCompatActivity v = (AppCompatActivity) getActivity();
        v.setTitle(R.string.news);

        setHasOptionsMenu(true);
        // The loader holds the activity from its assignment in onCreate until the reset to null in z().
        loader.host = v;
    }

    @Override
    public final void onCreate(Bundle b){
        super.onCreate(b);
        BaseBundle arguments = getArguments();
        if(arguments!=null){
            // getInt gives 0 for a missing key, which the title and address code treat as the
            // default competition.
            cupId = arguments.getInt("iCup");
        }
        int cup = cupId;
        // All three sources get identical team lists; entry k is the club that
        // MainActivity.newsClub selects with k + 1.
        PortalNewsSource uol = new PortalNewsSource(PortalNewsSource.UOL);
        uol.teams = new String[]{"america-mg", "atletico-go", "atletico-mg", "atletico-pr", "avai", "bahia", "bragantino",
                "botafogo", "brasil-de-pelotas", "ceara", "chapecoense", "corinthians", "coritiba", "crb", "criciuma",
                "cruzeiro", "csa", "figueirense", "flamengo", "fluminense", "fortaleza", "goias", "gremio", "guarani",
                "internacional", "botafogo-sp", "londrina", "oeste", "palmeiras", "parana", "operario-pr",
                "ponte-preta", "cuiaba", "santos", "sao-bento", "sao-paulo", "sport", "vasco", "vila-nova", "vitoria"};
        uol.cup = cup;
        PortalNewsSource terra = new PortalNewsSource(PortalNewsSource.TERRA);
        terra.teams = new String[]{"america-mg", "atletico-go", "atletico-mg", "atletico-pr", "avai", "bahia", "bragantino",
                "botafogo", "brasil-de-pelotas", "ceara", "chapecoense", "corinthians", "coritiba", "crb", "criciuma",
                "cruzeiro", "csa", "figueirense", "flamengo", "fluminense", "fortaleza", "goias", "gremio", "guarani",
                "internacional", "botafogo-sp", "londrina", "oeste", "palmeiras", "parana", "operario-pr",
                "ponte-preta", "cuiaba", "santos", "sao-bento", "sao-paulo", "sport", "vasco", "vila-nova", "vitoria"};
        terra.cup = cup;
        GloboEsporteNewsSource globo = new GloboEsporteNewsSource();
        globo.teams = new String[]{"america-mg", "atletico-go", "atletico-mg", "atletico-pr", "avai", "bahia", "bragantino",
                "botafogo", "brasil-de-pelotas", "ceara", "chapecoense", "corinthians", "coritiba", "crb", "criciuma",
                "cruzeiro", "csa", "figueirense", "flamengo", "fluminense", "fortaleza", "goias", "gremio", "guarani",
                "internacional", "botafogo-sp", "londrina", "oeste", "palmeiras", "parana", "operario-pr",
                "ponte-preta", "cuiaba", "santos", "sao-bento", "sao-paulo", "sport", "vasco", "vila-nova", "vitoria"};
        // regional path of each team on the portal, same order as the team list
        globo.states = new String[]{"", "go", "", "pr", "sc", "ba", "sp/vale-do-paraiba-regiao", "", "rs", "ce", "sc", "", "pr",
                "al", "sc", "", "al", "sc", "", "", "ce", "go", "rs", "sp/campinas-e-regiao", "rs",
                "sp/ribeirao-preto-e-regiao", "pr", "sp/sorocaba", "", "pr", "pr", "sp/campinas-e-regiao", "mt",
                "sp/santos-e-regiao", "sp/sorocaba", "", "pe", "", "go", "ba"};
        globo.cup = cup;
        BaseNewsSource[] sources = {uol, terra, globo};
        FixtureAdapter adapter = new FixtureAdapter(this);
        setListAdapter(adapter);
        adLayout = null;
        adLoader = new NativeAdLoader(4);
        loader = new FixtureLoader(sources, adapter);
        AppCompatActivity v = (AppCompatActivity) getActivity();
        loader.host = v;

        // The load starts before the connectivity check, so the toast and the no-connection dialog
        // can both appear.
        loader.start(false);
        Toast.makeText(v, getResources().getString(R.string.updating), Toast.LENGTH_LONG).show();

        if(!NetworkUtils.isConnected(v)){
            new AlertDialog.Builder(v)
                    .setMessage(getResources().getString(R.string.no_connection))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

   @Override public final void onResume(){
        super.onResume();
        String title;
        // newsClub 0 means no club is chosen, so the heading names the competition: cups 2 and 3
        // have their own strings, and any other value falls back to the first series.
        if(MainActivity.newsClub==0){
            switch (cupId){
                case 2:
                    title = rootView.getContext().getString(R.string.serieB);
                    break;
                case 3:
                    title = rootView.getContext().getString(R.string.copaBR);
                    break;
                default:
                    title = rootView.getContext().getString(R.string.serieA);
                    break;
            }
        }else{
            // Unlike the team arrays, clubNames is indexed by newsClub directly, not by newsClub -
            // 1.
            title = Settings.clubNames[MainActivity.newsClub];
        }
        ((TextView) rootView.findViewById(R.id.news_title)).setText(title);
        rootView.getContext();
    }

    @Override public final void onDestroyView(){
        super.onDestroyView();
        // Clearing host makes onListItemClick ignore taps once the view is gone.
        this.host = null;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.generic_menu, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Refresh is handled only when a loader exists and reports ready, so a tap during a
        // running load does nothing; returning false leaves the item to other handlers.
        if(loader!=null && loader.isReady() && id == R.id.refresh){
            loader.start(true);
            Toast.makeText(getActivity(), getResources().getString(R.string.updating), Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /* Opens the selected article in the in-app browser. */
    @Override
    public final void onListItemClick(ListView l, View v, int n, long id){
        // The field is read once, so the null check and the later use see the same reference.
        NewsHost host = this.host;
        if(host != null) {
            // waits until the loader releases its lock
            synchronized (loader.lock){
            }
            MainActivity context = (MainActivity) host;
            try {
                // Row position n indexes the loader's static matches array, so list rows and that
                // array must stay in the same order; a bad index or null entry is caught and only
                // logged.
                ScheduledItem[] items = FixtureLoader.matches;
                String label = items[n].label;
                Intent intent = new Intent(context, NavigatorActivity.class);
                intent.putExtra("URL", items[n].link);
                // The browser screen gets the article link and the news string as its title.
                intent.putExtra("Title", context.getResources().getString(R.string.news));
                context.startActivity(intent);
                ActivityUtils.onNavigate(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news, container, false);
        return this.rootView;
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // host stays null when the context is not a NewsHost, and list taps are then ignored.
        if (context instanceof NewsHost) {
            this.host = (NewsHost) context;
        }
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
        // The loader no longer holds the activity after this point.
        loader.host = null;
    }
}
