/*
 * Holds the app's process-wide settings and data in static fields. These include per-competition
 * selection flags, last rounds, standings URLs, load times, name and round tables, and theme
 * colours, plus three shared lock objects. isCompetitionSelected and getCompetitionFilePrefix map
 * a competition's view id to its selection flag and to a file name prefix. applyTheme sets the
 * four colours and isDarkTheme from a theme value, and the getters return those colours
 * afterwards. FixtureAdapter reads textColor and backgroundColor directly when it builds rows, so
 * only rows built after applyTheme pick up new colours.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;

import com.evtavio.tabelabrasileirao.R;

/**
 * Abstract with only static members, so it is never instantiated.
 */
public abstract class Settings {
    public static boolean enabledByDefault = true;
    public static boolean visibleByDefault = true;
    public static int roundsTotal = 38;
    public static int roundsTotalSecond = 38;
    public static int stageRounds = 17;
    public static int cupRounds = 11;
    public static int groupRounds = 19;
    public static int playoffRounds = 21;
    public static int finalRounds = 16;
    public static int currentStage = 1;
    public static int currentGroup = 1;
    public static int currentPage = 1;
    public static int currentTab = 1;
    public static int paulistaLastRound = 8;
    public static int visibleColumnCount = 7;
    public static int selectedIndex;
    public static String dataPath = "";
    public static String crestBaseUrl = "https://e.imguol.com/futebol/brasoes/60x60/";
    public static String visibleTeamName = "";
    public static String mineiroStandingsUrl = "";
    public static String serieFStandingsUrl = "";
    public static String paulistaStandingsUrl = "";
    public static String cariocaStandingsUrl = "";
    public static String selectedGroup = "";
    public static int serieASelected = 1;
    public static String selectedRound = "";
    public static int serieBSelected = 1;
    public static String selectedTeam = "";
    public static int copaBRSelected = 1;
    public static String lastMessage = "";
    public static int copaSASelected = 1;
    public static String lastError = "";
    public static int copaLASelected = 1;
    public static int selectedTeamIndex;
    public static int serieFSelected = 1;
    public static int cacheLimit = 10;
    public static int paulistaSelected = 1;
    public static int retryLimit = 5;
    public static int cariocaSelected = 1;
    public static int ycupLastRound = 4;
    public static int nordesteSelected = 1;
    /**
     * Kept as a string in the form applyTheme reads, where "1" selects the light colours.
     */
    public static String themeSetting = "1";
    public static int mineiroSelectedFlag = 1;
    public static String lastUpdate;
    public static int gauchoSelectedFlag = 1;
    public static String nextUpdate;
    public static int wcupSelectedFlag = 1;
    public static long lastCheckTime;
    public static int ycupSelectedFlag = 1;
    public static boolean isDarkTheme;
    public static String logoVersion = "";
    public static String currentUrl = "";
    public static String serieAStandingsUrl = "";
    public static String serieBStandingsUrl = "";
    public static String nordesteStandingsUrl = "";
    public static String gauchoStandingsUrl = "";
    public static String ycupStandingsUrl = "";
    // the last round of each competition, from the config's "rnd" list
    public static int serieALastRound;
    public static int serieBLastRound;
    public static int copaBRLastRound;
    public static int copaSALastRound;
    public static int copaLALastRound;
    public static int serieFLastRound;
    public static int cariocaLastRound;
    public static int nordesteLastRound;
    public static int mineiroLastRound;
    public static int gauchoLastRound;
    public static int wcupLastRound;
    public static int itemsPerPage;
    public static int visibleRows;
    public static int dataVersion;
    public static long lastLoadTime;
    public static boolean showGoals;
    public static boolean showScores;
    public static long lastLoadSerieA;
    /**
     * These colour defaults equal the light values in applyTheme, so anything drawn before
     * applyTheme runs uses the light colours.
     */
    public static int textColor = -16777216;
    public static long lastLoadSerieB;
    public static int backgroundColor = -855310;
    public static long lastLoadCopaBR;
    public static int accentColor = -2500135;
    public static long lastLoadCopaSA;
    public static int highlightColor = -15108398;
    public static long lastLoadCopaLA;
    public static long lastLoadSerieF;
    public static long lastLoadPaulista;
    public static long lastLoadCarioca;
    public static long lastLoadNordeste;
    public static long lastLoadMineiro;
    public static long lastLoadGaucho;
    public static long lastLoadWcup;
    public static long lastLoadYcup;
    /**
     * Separate objects, so holding one never blocks code that holds only another.
     */
    public static final Object lockA = new Object();
    public static final Object lockB = new Object();
    /**
     * Start as empty arrays, so loops and length reads see no entries rather than null until real
     * data replaces them.
     */
    public static String[] serieANames = new String[0];
    public static String[] serieBNames = new String[0];
    public static String[] copaBRNames = new String[0];
    public static String[] copaSANames = new String[0];
    public static String[] copaLANames = new String[0];
    public static String[] serieFNames = new String[0];
    public static String[] paulistaNames = new String[0];
    public static String[] cariocaNames = new String[0];
    public static String[] nordesteNames = new String[0];
    public static String[] mineiroNames = new String[0];
    public static String[] gauchoNames = new String[0];
    public static String[] wcupNames = new String[0];
    public static String[] ycupNames = new String[0];
    /**
     * Each round-name table is looked up by position, so a name repeats where several positions
     * share a label. For example, roundNamesLong positions 4 to 9 all read "Fase de Grupos". Keep
     * each table's length matching the number of positions its caller indexes.
     */
    public static String[] roundNamesFull = new String[]{"", "Primeira Fase", "Segunda Fase", "Terceira Fase", "Quarta Fase", "Oitavas de Final", "Quartas de Final", "Semifinal", "Final"};
    public static String[] roundNamesShort = new String[]{"", "Primeira Fase", "Segunda Fase", "Oitavas de Final", "Quartas de Final", "Semifinal", "Final"};
    public static String[] roundNamesLong = new String[]{"", "Primeira Fase", "Segunda Fase", "Terceira Fase", "Fase de Grupos", "Fase de Grupos", "Fase de Grupos", "Fase de Grupos", "Fase de Grupos", "Fase de Grupos", "Oitavas de Final", "Quartas de Final", "Semifinais", "Final"};
    public static String[] roundNamesQuarter = new String[]{"Quartas de Final", "Quartas de Final", "Semifinal", "Semifinal", "Final", "Final"};
    public static String[] roundNamesCupA = new String[]{"Quartas de Final", "Semifinais", "Final", "Final"};
    public static String[] roundNamesCupB = new String[]{"Semifinais", "Semifinais", "Final", "Final"};
    public static String[] roundNamesCupC = new String[]{"Quartas de Final", "Semifinais", "Final", "Final"};
    public static String[] roundNamesCupD = new String[]{"Semifinais", "Semifinais", "Final", "Final"};
    public static String[] roundNamesCupE = new String[]{"Semifinais", "Semifinais", "Final", "Final"};
    public static String[] roundNamesGroups = new String[]{"Fase de Grupos", "Fase de Grupos", "Fase de Grupos", "Segunda Fase", "Oitavas de Final", "Quartas de Final", "Semifinais", "3o Lugar", "Final"};
    public static String[] roundNamesGroupsAlt = new String[]{"Fase de Grupos", "Fase de Grupos", "Fase de Grupos", "Oitavas de Final", "Quartas de Final", "Semifinais", "Final"};
    public static String[] matchesArray = new String[0];
    public static int[] teamIds = new int[0];
    public static int[][] matchScores = new int[0][];
    public static String[] teamsNames;
    public static String[] roundsA;
    public static String[] roundsB;
    public static String[] roundsC;
    public static String[] roundsD;
    /**
     * final fixes only the array reference; its entries can still be changed.
     */
    public static final int[] clubSortOrder;
    public static final String[] clubNames;
    public static String[] cityNames;
    public static String[] stadiumNames;
    public static Bitmap[] crestImages;
    public static boolean[] crestLoaded;
    public static Bitmap[] crestImagesSmall;
    public static boolean[] crestSmallLoaded;
    public static final Object lockC;

    static {
        // Because names is empty, roundsB, crestImages, crestLoaded and crestImagesSmall are also
        // created with length 0.
        String[] names = new String[0];
        teamsNames = names;
        roundsA = new String[0];
        roundsB = new String[names.length];
        roundsC = new String[0];
        roundsD = new String[0];
        // A permutation of 0 to 40 with each value once, giving a display order as indexes into
        // clubNames; both arrays hold 41 entries. For example, position 1 holds 2, so clubNames[2]
        // comes second, and position 21 holds 1, so clubNames[1] comes 22nd.
        clubSortOrder = new int[]{0, 2, 3, 4, 5, 6, 8, 11, 12, 13, 16, 19, 20, 23, 29, 32, 34, 37, 36, 38, 40, 1, 7, 9, 10, 14, 15, 17, 18, 21, 22, 24, 25, 26, 27, 28, 30, 31, 33, 35, 39};
        // clubSortOrder begins with 0, so entry 0 keeps first place in the sorted order.
        clubNames = new String[]{"Brasileirão", "América-MG", "Atlético-GO", "Atlético-MG", "Atlético-PR", "Avaí", "Bahia", "Bragantino", "Botafogo", "Brasil de Pelotas", "Ceará", "Chapecoense", "Corinthians", "Coritiba", "CRB", "Criciúma", "Cruzeiro", "CSA", "Figueirense", "Flamengo", "Fluminense", "Fortaleza", "Goiás", "Grêmio", "Guarani", "Internacional", "Botafogo-SP", "Londrina", "Oeste", "Palmeiras", "Paraná", "Operário-PR", "Ponte Preta", "Cuiabá", "Santos", "São Bento", "São Paulo", "Sport", "Vasco da Gama", "Vila Nova", "Vitória"};
        cityNames = new String[0];
        stadiumNames = new String[0];
        crestImages = new Bitmap[names.length];
        crestLoaded = new boolean[names.length];
        crestImagesSmall = new Bitmap[names.length];
        crestSmallLoaded = new boolean[0];
        lockC = new Object();
    }

    public static int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Returns the selection flag for a competition view id. An id not listed returns 1, the value
     * every one of these flags starts with.
     */
    public static int isCompetitionSelected(int competitionId) {
        switch (competitionId) {
            case R.id.carioca:
                return cariocaSelected;
            case R.id.copa_BR:
                return copaBRSelected;
            case R.id.copa_LA:
                return copaLASelected;
            case R.id.copa_SA:
                return copaSASelected;
            case R.id.gaucho:
                return gauchoSelectedFlag;
            case R.id.mineiro:
                return mineiroSelectedFlag;
            case R.id.nordeste:
                return nordesteSelected;
            case R.id.paulista:
                return paulistaSelected;
            case R.id.serie_A:
                return serieASelected;
            case R.id.serie_B:
                return serieBSelected;
            case R.id.serie_F:
                return serieFSelected;
            case R.id.wcup:
                return wcupSelectedFlag;
            case R.id.ycup:
                return ycupSelectedFlag;
            default:
                return 1;
        }
    }

    public static int getAccentColor() {
        return accentColor;
    }

    /**
     * Maps a competition view id to a file name prefix from "m14_" to "m27_". serie_A and any
     * unlisted id share the fallback "m14_", and R.id.paulista, for example, gives "m21_". Every
     * prefix starts with "m", so CacheWriteTask applies its line-count check before replacing a
     * file named with one.
     */
    public static String getCompetitionFilePrefix(int id) {
        if (id == R.id.serie_B) {
            return "m15_";
        } else if (id == R.id.serie_F) {
            return "m19_";
        } else if (id == R.id.copa_BR) {
            return "m16_";
        } else if (id == R.id.copa_SA) {
            return "m17_";
        } else if (id == R.id.copa_LA) {
            return "m18_";
        } else if (id == R.id.matches_today) {
            return "m20_";
        } else if (id == R.id.paulista) {
            return "m21_";
        } else if (id == R.id.carioca) {
            return "m22_";
        } else if (id == R.id.nordeste) {
            return "m23_";
        } else if (id == R.id.mineiro) {
            return "m24_";
        } else if (id == R.id.gaucho) {
            return "m25_";
        } else if (id == R.id.wcup) {
            return "m26_";
        } else return id == R.id.ycup ? "m27_" : "m14_";
    }

    public static int getTextColor() {
        return textColor;
    }

    // value "0" follows the system night mode, "2" is dark, anything else is light
    public static void applyTheme(Activity activity, String value) {
        int themeMode;
        try {
            // A null or non-numeric value throws here and falls back to light (1).
            themeMode = Integer.valueOf(value);
            if (themeMode == 0) {
                // uiMode & 48 keeps the night-mode bits, and 32 means night mode is on. For
                // example, uiMode 33 gives 32, so "0" becomes dark. Below API 29, "0" always gives
                // light.
                if (Build.VERSION.SDK_INT >= 29 && (activity.getResources().getConfiguration().uiMode & 48) == 32) {
                    themeMode = 2;
                } else {
                    themeMode = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            themeMode = 1;
        }

        // Any other number, such as "5", takes the light branch.
        if (themeMode == 2) {
            textColor = -328966;
            backgroundColor = -14606047;
            accentColor = -15329770;
            highlightColor = -16765076;
            isDarkTheme = true;
        } else {
            // These match the field initialisers, so switching back restores the start-up colours.
            textColor = -16777216;
            backgroundColor = -855310;
            accentColor = -2500135;
            highlightColor = -15108398;
            isDarkTheme = false;
        }
    }
}
