/*
 * Keeps, in the shared INSTANCE, one copy of a '#'-separated key/value text and turns its values
 * into static fields of Settings and into lookup tables for team, TV channel and venue names.
 * lookup downloads the text when the cached copy is missing or stale and saves it in the app's
 * files directory. When the download yields nothing, it falls back to the last saved copy and then
 * to a bundled asset. The first getTeam call that finds a teams1 value runs loadSettings and then
 * loadSeriesData, which read further keys through lookup. LOCK guards swapping in a new text and
 * scanning its entries; the three name tables are cleared on each swap and rebuilt on demand.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evtavio.tabelabrasileirao.MainActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import app.net.HttpDownload;

public final class ConfigStore {
   /**
    * Single instance set up in the static block; DownloadTask reaches the store through it.
    */
   public static final ConfigStore INSTANCE;
   /**
    * Held while a new text, its entries and the cleared tables are swapped in, and during every
    * scan of entries in lookup.
    */
   public static final Object LOCK;
   public String content;
   public String[] entries;
   /**
    * True when content came from the saved file or the bundled asset rather than a fresh download;
    * it makes every lookup reconsider refreshing, limited by the 30-second gate.
    */
   public boolean usingLocal;
   /**
    * Time of the last refresh attempt. It is set before downloading, so a failed attempt also
    * waits out the 30-second gate. Starting it at class load does not delay the first download,
    * because a null content forces one.
    */
   public long lastFetchTime;
   public String[] teams;
   public String[] venues;
   public String[] tvChannels;

   static {
      ConfigStore store = new ConfigStore();
      store.content = null;
      store.usingLocal = false;
      store.lastFetchTime = System.currentTimeMillis();
      store.teams = null;
      store.venues = null;
      store.tvChannels = null;
      INSTANCE = store;
      LOCK = new Object();
   }

   /**
    * Returns the value that follows the first usable occurrence of key in entries, or null if
    * there is none or nothing has been loaded. A refresh is considered when the copy is local,
    * missing or older than five minutes (300000 ms), but only attempted when it is missing or
    * older than 30 seconds. After a fallback at t = 0, a call at t = 10 s reads the local copy
    * unchanged and a call at t = 40 s retries the download.
    */
   public final String lookup(Activity activity, String key) {
      if (this.usingLocal || this.content == null || System.currentTimeMillis() - this.lastFetchTime > 300000L) {
         try {
            if (this.content == null || System.currentTimeMillis() - this.lastFetchTime > 30000L) {
               this.lastFetchTime = System.currentTimeMillis();
               String filesDir = activity.getFilesDir().toString();
               String downloaded = HttpDownload.text("https://storage.example/std_brz", true);
               if (downloaded != null) {
                  // The text is written to aws.new and then renamed over aws.dat, so aws.dat is
                  // replaced only after the whole text has been written.
                  BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filesDir + "/aws.new"), "UTF-8"), 1024);
                  try {
                     writer.write(downloaded);
                  } finally {
                     writer.close();
                  }
                  (new File(filesDir + "/aws.new")).renameTo(new File(filesDir + "/aws.dat"));
                  // Clearing the three tables makes getTeam, getTvChannel and getVenue re-split
                  // them from the new text on their next call.
                  synchronized(LOCK) {
                     this.content = downloaded;
                     this.entries = downloaded.split("#");
                     this.teams = null;
                     this.venues = null;
                     this.tvChannels = null;
                     this.usingLocal = false;
                  }
               } else {
                  // fall back to the last saved copy, then to the bundled asset
                  BufferedReader reader;
                  try {
                     reader = new BufferedReader(new InputStreamReader(new FileInputStream(filesDir + "/aws.dat"), "UTF-8"), 4096);
                  } catch (FileNotFoundException e) {
                     // Only a missing saved file falls through to the bundled asset; any other
                     // error opening it leaves through the outer catch with the old content kept.
                     reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("aws.dat"), "UTF-8"), 4096);
                  }

                  StringBuilder builder = new StringBuilder();
                  char[] buffer = new char[1024];

                  try {
                     while(true) {
                        int read = reader.read(buffer, 0, 1024);
                        // read returns -1 at the end of the stream; a count of 0 is treated as the
                        // end too.
                        if (read <= 0) {
                           break;
                        }

                        builder.append(buffer, 0, read);
                     }
                  } finally {
                     reader.close();
                  }
                  String text = builder.toString();
                  synchronized(LOCK) {
                     this.content = text;
                     this.entries = text.split("#");
                     this.teams = null;
                     this.venues = null;
                     this.tvChannels = null;
                     this.usingLocal = true;
                  }
               }
            }
         } catch (Exception | Error e) {
            e.printStackTrace();
         }
      }

      // entries alternate key and value
      synchronized(LOCK) {
         if (this.entries == null) {
            return null;
         } else {
            for(int i = 0; i < this.entries.length; ++i) {
               // A match needs a following item, and a following item starting with "null" is
               // passed over so the search continues. For "a#1#b#null#b#2", key "b" skips the
               // value at index 3 and returns "2".
               if (key.compareTo(this.entries[i]) == 0 && i + 1 < this.entries.length && !this.entries[i + 1].startsWith("null")) {
                  return this.entries[i + 1];
               }
            }

            return null;
         }
      }
   }

   /**
    * Maps a numeric id to the teams1 item at that index; a non-numeric id, an index past the end
    * or any failure returns id unchanged. Loading the table also runs loadSettings before
    * loadSeriesData, because the latter iterates Settings.matchesArray, which the former sets. An
    * empty id passes TextUtils.isDigitsOnly, and a digit string too long for an int also gets
    * through. Either way Integer.parseInt throws and the catch returns id.
    */
   public final String getTeam(Activity activity, String id) {
      try {
         if (this.teams == null) {
            String value = this.lookup(activity, "teams1");
            if (value != null) {
               this.teams = value.split("@");
               this.loadSettings(activity);
               this.loadSeriesData(activity);
            }
         }

         // Logos are loaded when the first crest slot is empty, as it is right after loadSettings
         // allocates new crest arrays, or when MainActivity.logoLoadFailed is set.
         if (Settings.crestImages[0] == null || MainActivity.logoLoadFailed) {
            LogoLoader.load(activity);
         }

         if (this.teams != null && TextUtils.isDigitsOnly(id)) {
            int index = Integer.parseInt(id);
            if (index < this.teams.length) {
               return this.teams[index];
            }
         }

         return id;
      } catch (Exception | Error e) {
         e.printStackTrace();
         return id;
      }
   }

   /**
    * Same scheme as getTeam over the tvs value, without loading settings or logos; the table stays
    * cached until the next text swap clears it.
    */
   public final String getTvChannel(Activity activity, String id) {
      try {
         if (this.tvChannels == null) {
            String value = this.lookup(activity, "tvs");
            if (value != null) {
               this.tvChannels = value.split("@");
            }
         }

         if (this.tvChannels != null && TextUtils.isDigitsOnly(id)) {
            int index = Integer.parseInt(id);
            if (index < this.tvChannels.length) {
               return this.tvChannels[index];
            }
         }

         return id;
      } catch (Exception | Error e) {
         e.printStackTrace();
         return id;
      }
   }

   /**
    * Same scheme as getTvChannel over the venues value.
    */
   public final String getVenue(Activity activity, String id) {
      try {
         if (this.venues == null) {
            String value = this.lookup(activity, "venues");
            if (value != null) {
               this.venues = value.split("@");
            }
         }

         if (this.venues != null && TextUtils.isDigitsOnly(id)) {
            int index = Integer.parseInt(id);
            if (index < this.venues.length) {
               return this.venues[index];
            }
         }

         return id;
      } catch (Exception | Error e) {
         e.printStackTrace();
         return id;
      }
   }

   /**
    * For each code in Settings.matchesArray, reads the value under "dat" plus that code, splits it
    * on '@' and stores the items in the Settings names array chosen by the code's position.
    * Positions past 12 are read but not stored. Settings.matchesArray must already have been set
    * by loadSettings.
    */
   public final void loadSeriesData(Activity activity) {
      String year = this.lookup(activity, "year");
      if (year == null) {
         // Used as the suffix for short items that come before any full-length item.
         year = "2019";
      }

      for(int i = 0; i < Settings.matchesArray.length; ++i) {
         String value = this.lookup(null, "dat" + Settings.matchesArray[i]);
         if (value != null) {
            String[] items = value.split("@");
            String suffix = year;

            // short items take the suffix of the last full item
            for(int j = 0; j < items.length; ++j) {
               // With year "2019", the items "0301", "05062020" and "0710" become "03012019", then
               // "05062020" (which sets the suffix to "2020"), then "07102020".
               if (items[j].length() < 8) {
                  StringBuilder builder = new StringBuilder();
                  builder.append(items[j]);
                  builder.append(suffix);
                  items[j] = builder.toString();
               } else {
                  suffix = items[j].substring(4);
               }
            }

            switch(i) {
            case 0:
               Settings.serieANames = items;
               break;
            case 1:
               Settings.serieBNames = items;
               break;
            case 2:
               Settings.copaBRNames = items;
               break;
            case 3:
               Settings.copaSANames = items;
               break;
            case 4:
               Settings.copaLANames = items;
               break;
            case 5:
               Settings.paulistaNames = items;
               break;
            case 6:
               Settings.cariocaNames = items;
               break;
            case 7:
               Settings.nordesteNames = items;
               break;
            case 8:
               Settings.mineiroNames = items;
               break;
            case 9:
               Settings.gauchoNames = items;
               break;
            case 10:
               Settings.wcupNames = items;
               break;
            case 11:
               Settings.ycupNames = items;
               break;
            case 12:
               Settings.serieFNames = items;
               break;
            default:
               break;
            }
         }
      }
   }

   /**
    * Copies each known key's value into its Settings field, splitting list values on '@'. A
    * missing key leaves the previous field value untouched. teams1 is read first because the crest
    * arrays below are sized from Settings.teamsNames.
    */
   public final void loadSettings(Activity activity) {
      // The null activity is only reached if lookup decides to refresh. That failure is caught
      // inside lookup, which then answers from the entries it already holds.
      String value = this.lookup(null, "teams1");
      if (value != null) {
         Settings.teamsNames = value.split("@");
      }

      value = this.lookup(null, "series");
      if (value != null) {
         Settings.matchesArray = value.split("@");
      }

      value = this.lookup(null, "logo_vrs");
      // A changed logo_vrs value reallocates the crest arrays, which forces the logos to reload.
      // Storing the value in logoVersion prevents another reset for the same value.
      if (value != null && value.compareTo(Settings.logoVersion) != 0) {
         Settings.crestImages = new Bitmap[Settings.teamsNames.length];
         Settings.crestImagesSmall = new Bitmap[Settings.teamsNames.length];
         Settings.crestLoaded = new boolean[Settings.teamsNames.length];

         for(int i = 0; i < Settings.teamsNames.length; ++i) {
            Settings.crestLoaded[i] = false;
            Settings.crestImagesSmall[i] = null;
         }

         Settings.logoVersion = value;
      }

      value = this.lookup(null, "lgs");
      if (value != null) {
         Settings.stadiumNames = value.split("@");
      }

      value = this.lookup(null, "teamsf1");
      if (value != null) {
         Settings.roundsC = value.split("@");
      }

      value = this.lookup(null, "wiki");
      if (value != null) {
         Settings.roundsD = value.split("@");
      }

      value = this.lookup(null, "live");
      if (value != null) {
         Settings.cityNames = value.split("@");
      }

      value = this.lookup(null, "logo1");
      // The prefix falls back to an empty string when the logo list exists but prefixl1 does not;
      // logo22 and prefixl2 below follow the same rule.
      if (value != null) {
         Settings.roundsA = value.split("@");
         String prefix = this.lookup(null, "prefixl1");
         Settings.crestBaseUrl = prefix == null ? "" : prefix;
      }

      value = this.lookup(null, "logo22");
      if (value != null) {
         Settings.roundsB = value.split("@");
         String prefix = this.lookup(null, "prefixl2");
         Settings.currentUrl = prefix != null ? prefix : "";
      }

      value = this.lookup(null, "act");
      if (value != null) {
         String[] flags = value.split("@");
         Settings.crestSmallLoaded = new boolean[flags.length];

         for(int i = 0; i < flags.length; ++i) {
            // Only the first character of each item counts: "1@0@10" gives true, false, true.
            Settings.crestSmallLoaded[i] = flags[i].charAt(0) == '1';
         }
      }

      value = this.lookup(null, "urlstda");
      if (value != null) {
         Settings.serieAStandingsUrl = value;
      }

      value = this.lookup(null, "urlstdb");
      if (value != null) {
         Settings.serieBStandingsUrl = value;
      }

      value = this.lookup(null, "urlstdf");
      if (value != null) {
         Settings.serieFStandingsUrl = value;
      }

      value = this.lookup(null, "urlstdp");
      if (value != null) {
         Settings.paulistaStandingsUrl = value;
      }

      value = this.lookup(null, "urlstdx");
      if (value != null) {
         Settings.cariocaStandingsUrl = value;
      }

      value = this.lookup(null, "urlstdm");
      if (value != null) {
         Settings.mineiroStandingsUrl = value;
      }

      value = this.lookup(null, "urlstdg");
      if (value != null) {
         Settings.gauchoStandingsUrl = value;
      }

      value = this.lookup(null, "urlstdn");
      if (value != null) {
         Settings.nordesteStandingsUrl = value;
      }

      value = this.lookup(null, "urlstdy");
      if (value != null) {
         Settings.ycupStandingsUrl = value;
      }

      value = this.lookup(null, "brphases");
      if (value != null) {
         Settings.roundNamesFull = value.split("@");
      }

      value = this.lookup(null, "saphases");
      if (value != null) {
         Settings.roundNamesShort = value.split("@");
      }

      value = this.lookup(null, "laphases");
      if (value != null) {
         Settings.roundNamesLong = value.split("@");
      }

      value = this.lookup(null, "brfphases");
      if (value != null) {
         Settings.roundNamesQuarter = value.split("@");
      }

      value = this.lookup(null, "p_phases");
      if (value != null) {
         Settings.roundNamesCupA = value.split("@");
      }

      value = this.lookup(null, "x_phases");
      if (value != null) {
         Settings.roundNamesCupB = value.split("@");
      }

      value = this.lookup(null, "m_phases");
      if (value != null) {
         Settings.roundNamesCupD = value.split("@");
      }

      value = this.lookup(null, "g_phases");
      if (value != null) {
         Settings.roundNamesCupE = value.split("@");
      }

      value = this.lookup(null, "n_phases");
      if (value != null) {
         Settings.roundNamesCupC = value.split("@");
      }

      value = this.lookup(null, "w_phases");
      if (value != null) {
         Settings.roundNamesGroups = value.split("@");
      }

      value = this.lookup(null, "y_phases");
      if (value != null) {
         Settings.roundNamesGroupsAlt = value.split("@");
      }

      value = this.lookup(null, "rnd");
      if (value != null) {
         try {
            String[] parts = value.split("@");
            int[] numbers = new int[parts.length];

            // Every part is parsed before any field is assigned, so one malformed part leaves all
            // LastRound fields unchanged. Otherwise the fields are filled in order for as many
            // parts as exist: "5@3" sets only serieALastRound to 5 and serieBLastRound to 3.
            for(int i = 0; i < parts.length; ++i) {
               numbers[i] = Integer.parseInt(parts[i]);
            }

            if (parts.length >= 1) {
               Settings.serieALastRound = numbers[0];
               if (parts.length >= 2) {
                  Settings.serieBLastRound = numbers[1];
                  if (parts.length >= 3) {
                     Settings.copaBRLastRound = numbers[2];
                     if (parts.length >= 4) {
                        Settings.copaSALastRound = numbers[3];
                        if (parts.length >= 5) {
                           Settings.copaLALastRound = numbers[4];
                           if (parts.length >= 6) {
                              Settings.serieFLastRound = numbers[5];
                              if (parts.length >= 7) {
                                 Settings.paulistaLastRound = numbers[6];
                                 if (parts.length >= 8) {
                                    Settings.cariocaLastRound = numbers[7];
                                    if (parts.length >= 9) {
                                       Settings.nordesteLastRound = numbers[8];
                                       if (parts.length >= 10) {
                                          Settings.mineiroLastRound = numbers[9];
                                          if (parts.length >= 11) {
                                             Settings.gauchoLastRound = numbers[10];
                                             if (parts.length >= 12) {
                                                Settings.wcupLastRound = numbers[11];
                                                if (parts.length >= 13) {
                                                   Settings.ycupLastRound = numbers[12];
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         } catch (Exception | Error e) {
            e.printStackTrace();
         }
      }

      value = this.lookup(null, "mdt");
      if (value != null) {
         try {
            String[] parts = value.split("@");
            // teamIds is replaced before parsing, so a malformed part leaves zeros from that
            // position on.
            Settings.teamIds = new int[parts.length];

            for(int i = 0; i < parts.length; ++i) {
               Settings.teamIds[i] = Integer.parseInt(parts[i]);
            }
         } catch (Exception | Error e) {
            // malformed values are ignored
         }
      }

      try {
         this.lookup(null, "urldet0").split("@");
         int selectedRound = Settings.serieASelected;
         this.lookup(null, "urldet1").split("@");
         // One row per code, in the order of Settings.matchesArray. A code without a non-empty
         // detex value keeps a null row. A non-numeric part throws to the catch, which leaves the
         // remaining rows unfilled.
         Settings.matchScores = new int[Settings.matchesArray.length][];

         for(int i = 0; i < Settings.matchesArray.length; ++i) {
            String details = this.lookup(null, "detex" + Settings.matchesArray[i]);
            if (details != null && details.length() > 0) {
               String[] parts = details.split("@");
               if (parts.length > 0) {
                  Settings.matchScores[i] = new int[parts.length];

                  for(int j = 0; j < parts.length; ++j) {
                     Settings.matchScores[i][j] = Integer.parseInt(parts[j]);
                  }
               }
            }
         }
      } catch (Exception | Error e) {
         e.printStackTrace();
      }

      value = this.lookup(null, "ads");
      if (value != null) {
         try {
            String[] parts = value.split("@");
            // Parts are parsed in order, so a bad second part keeps the new visibleRows but leaves
            // cacheLimit and itemsPerPage as they were. Fewer than three parts change nothing.
            if (parts.length >= 3) {
               Settings.visibleRows = Integer.parseInt(parts[0]);
               Settings.cacheLimit = Integer.parseInt(parts[1]);
               Settings.itemsPerPage = Integer.parseInt(parts[2]);
            }
         } catch (Exception | Error e) {
            e.printStackTrace();
         }
      }

      value = this.lookup(null, "adt");
      if (value != null) {
         Settings.selectedGroup = value;
      }

      value = this.lookup(null, "exit");
      if (value != null) {
         try {
            Settings.selectedIndex = Integer.parseInt(value);
         } catch (Exception e) {
            // malformed value is ignored
         }
      }

      value = this.lookup(null, "logo_del");
      if (value != null) {
         try {
            String[] items = value.split("@");

            // each item is name!version: drop the cached logo once per version
            for(int i = 0; i < items.length; ++i) {
               String[] parts = items[i].split("!");
               if (parts.length >= 2) {
                  File baseDir = activity.getFilesDir();
                  String filesDir = baseDir.toString();
                  // For "club!3", the marker is club.3 and the logo is club.png in the files
                  // directory. The marker is created only after the logo is actually deleted, so a
                  // missing logo leaves no marker and the item is checked again on the next run.
                  File marker = new File(filesDir + "/" + parts[0] + "." + parts[1]);
                  File logo = new File(filesDir + "/" + parts[0] + ".png");
                  // Names that resolve outside the files directory, such as ones containing "../",
                  // are skipped.
                  if (!isInsideDir(baseDir, marker) || !isInsideDir(baseDir, logo)) {
                     continue;
                  }

                  if (!marker.exists() && logo.delete()) {
                     marker.createNewFile();
                  }
               }
            }
         } catch (Exception e) {
            // logo cleanup failures are ignored
         }
      }

      value = this.lookup(null, "version");
      if (value != null) {
         try {
            Settings.dataVersion = Integer.parseInt(value);
         } catch (Exception e) {
            // malformed value is ignored
         }
      }
   }

   /**
    * Compares canonical paths, which resolve ".", ".." and symbolic links. A separator is appended
    * to the base so that a sibling such as /data/files2 is not taken as inside /data/files.
    * getCanonicalPath can throw IOException, which ends the logo_del loop through the caller's
    * catch.
    */
   private static boolean isInsideDir(File baseDir, File file) throws IOException {
      String basePath = baseDir.getCanonicalPath();
      if (!basePath.endsWith(File.separator)) {
         basePath = basePath + File.separator;
      }

      return file.getCanonicalPath().startsWith(basePath);
   }
}
