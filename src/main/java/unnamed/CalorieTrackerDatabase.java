/*
 * Keeps one SQLite database file in a Database folder under the app's files directory, copying it
 * from the assets when the file is missing and otherwise running schema steps from the version
 * stored under "db_ver" in the default shared preferences. The constructor makes this choice
 * through prepareDatabase, and both the copy and the upgrade finish by storing VERSION, so later
 * starts skip them. Callers get the object from getInstance and pair each openReadableDatabase or
 * openWritableDatabase call with release. These share openConnections and the object's monitor, so
 * a second opener waits until the first releases. The helper's onCreate and onUpgrade do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Класс доступа к базе данных. Поддерживает апгрейд схемы.
 */
public class CalorieTrackerDatabase extends SQLiteOpenHelper 
{
      /**
       * Last handle returned by an open method or taken in upgradeSchema; each of those calls
       * overwrites it, and release closes the database through the helper rather than through this
       * field.
       */
      public SQLiteDatabase database;
      
      public CalorieTrackerDatabase(Context context) throws IOException
      {
          // The helper path is built the same way as databasePath plus databaseName below, so the
          // file that SQLiteOpenHelper opens is the one prepareDatabase checks and copies.
          super(context, context.getFilesDir().getAbsolutePath() + "/Database/" + databaseName, null, VERSION);
          this.context = context;
          // databasePath is static but set here, so databaseExists and copyDatabaseFromAssets see
          // the right folder only after a constructor has run.
          databasePath = context.getFilesDir().getAbsolutePath() + "/Database/";
          openConnections = 0;
          // Runs last because it reads context and databasePath, so both must be assigned before
          // this call.
          prepareDatabase();
      }

    /**
     * Number of handles handed out and not yet released; both open methods wait while it is above
     * zero, so as long as only they and release change it, it stays at 0 or 1.
     */
    public int openConnections;
    /**
     * Set once by getInstance; the open methods reach the helper through this field.
     */
    public static CalorieTrackerDatabase instance;

    /**
     * Реализация шаблона проектирования "Одиночка"
     * @param context Контекст приложения.
     * @return Возвращает экземпляр класса доступа к базе данных/
     */
    public static synchronized CalorieTrackerDatabase getInstance(Context context) 
    {
        // If the constructor throws IOException, for example when the asset copy fails, the trace
        // is printed and instance stays null, so null is returned and the next call tries again.
        if ( instance == null )
        {
            try
            {
                instance = new CalorieTrackerDatabase(context);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
            
        return instance;
    }
      
    //-----------------------------------------------------------------------------------------------
    // Апгрейд БД, если версия данных старее версии приложения.
    //-----------------------------------------------------------------------------------------------
    public final void upgradeSchema(int old_version)
    {
        database = getWritableDatabase();
        
        // No case breaks before case 10, so execution enters at the stored version and falls
        // through every later step. A stored 8 adds water to Day and is_achieved to Program, then
        // runs all of case 10. A stored value with no case, such as 5 or 11, runs no statement.
        switch(old_version)
        {
            case 6:
            {
                // Each statement sits in its own try, so one that fails, such as adding a column
                // that already exists, only prints a trace and the following steps still run.
                try
                {
                    database.execSQL("ALTER TABLE User ADD COLUMN activity_level INTEGER DEFAULT -1;");
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
            }
            case 7:
            {
                try
                {
                    database.execSQL("ALTER TABLE Program ADD COLUMN monthly_weight_change INTEGER DEFAULT 0;");
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
            }
            case 8:
            {
                try
                {
                    database.execSQL("ALTER TABLE Day ADD COLUMN water FLOAT DEFAULT 0;");
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
            }
            case 9:
            {
                try
                {
                    database.execSQL("ALTER TABLE Program ADD COLUMN is_achieved BOOLEAN;");
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
            }
            case 10:
            {
                try
                {
                    database.execSQL("ALTER TABLE Activity ADD COLUMN met FLOAT DEFAULT 0;");
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
                try
                {
                    database.execSQL("ALTER TABLE Activity ADD COLUMN modify_date INTEGER DEFAULT 0;");
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
                
                try
                {
                    database.execSQL("ALTER TABLE FoodUnit ADD COLUMN modify_date INTEGER DEFAULT 0;");
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
                
                try
                {
                    database.execSQL("ALTER TABLE FoodCalorie ADD COLUMN nut_factor FLOAT DEFAULT 0;");
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
                
                try
                {
                    database.execSQL("ALTER TABLE FoodCalorie ADD COLUMN modify_date INTEGER DEFAULT 0;");
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
                
                // Food is rebuilt in four steps: rename it to Food_temp, create the new Food, copy
                // rows across, then drop Food_temp. Each step depends on the one before, yet a
                // failure in one does not stop the later ones.
                try
                {
                    database.execSQL("ALTER TABLE Food RENAME TO Food_temp;");
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
                
                try
                {
                    database.execSQL
                    (
                        "CREATE TABLE [Food](\n" +
                        "    [id] INTEGER PRIMARY KEY AUTOINCREMENT, \n" +
                        "    [title] VARCHAR(100), \n" +
                        "    [unit] VARCHAR(50), \n" +
                        "    [calorie] FLOAT, \n" +
                        "    [select_count] INTEGER, \n" +
                        "    [fat] FLOAT, \n" +
                        "    [fibr] FLOAT, \n" +
                        "    [cholesterol] FLOAT, \n" +
                        "    [sodium] FLOAT, \n" +
                        "    [carbohydrate] FLOAT, \n" +
                        "    [protein] FLOAT, \n" +
                        "    [vitamin_a] FLOAT, \n" +
                        "    [vitamin_c] FLOAT, \n" +
                        "    [iron] FLOAT, \n" +
                        "    [calcium] FLOAT, \n" +
                        "    [server_id] FLOAT, \n" +
                        "    [grains] INTEGER DEFAULT 0, \n" +
                        "    [vegetables] INTEGER DEFAULT 0, \n" +
                        "    [fruits] INTEGER DEFAULT 0, \n" +
                        "    [dairy] INTEGER DEFAULT 0, \n" +
                        "    [proteins] INTEGER DEFAULT 0, \n" +
                        "    [modify_date] INTEGER DEFAULT 0);"
                    );
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
                
                try
                {
                    // Only columns present in the old table are copied. fibr is left NULL, and
                    // grains, vegetables, fruits, dairy, proteins and modify_date take their
                    // default 0. Ids are copied as they are, so AUTOINCREMENT continues above the
                    // largest copied id.
                    database.execSQL("INSERT INTO Food(id ,title ,unit ,calorie ,select_count ,fat ,cholesterol ,sodium ,carbohydrate ,protein ,vitamin_a ,vitamin_c ,iron ,calcium ,server_id) " +
                    " SELECT id ,title ,unit ,calorie ,select_count ,fat ,cholesterol ,sodium ,carbohydrate ,protein ,vitamin_a ,vitamin_c ,iron ,calcium ,server_id " +
                    " FROM Food_temp;");
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
                
                try
                {
                    database.execSQL("DROP TABLE Food_temp;");
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
                
                break;
            }
        }
        
        // The version is stored even when some statements above failed, so those steps are not
        // retried on the next start; apply writes the preference asynchronously.
        database.close();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("db_ver", CalorieTrackerDatabase.VERSION);
        editor.apply();
    }
    
      /**
       * Открытие базы данных в режиме чтения.
       * 
       * @return Возвращает экземпляр для работы с базой данных в режиме чтения.
       */
      public synchronized SQLiteDatabase openReadableDatabase() 
      {  
          // wait releases the monitor, which lets release on another thread decrement the count
          // and call notifyAll. An interrupt only prints a trace, and the loop keeps waiting.
          while ( openConnections > 0 )
          {
                try 
                {
                    wait();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
          }
          ++openConnections;
          // Goes through the static instance rather than this, so getInstance must already have
          // created it.
          database = instance.getReadableDatabase();

          return database;
      }

    /**
     * Открытие базы данных в режиме записи/редактирования данных.
     *
     * @return Возвращает экземпляр для работы с базой данных в режиме записи/редактирования данных.
     */
      public synchronized SQLiteDatabase openWritableDatabase() 
      {
          // Uses the same wait-and-count rule as openReadableDatabase, so a reader and a writer
          // also exclude each other.
          while ( openConnections > 0 )
          {
                try 
                {
                    wait();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
          }
          ++openConnections;
          database = instance.getWritableDatabase();

          return database;
      }

    /**
     * Закрытие открытой ранее базы данных.
     */
      public synchronized void release() 
      {
          // A release with nothing open does nothing, so an extra call cannot push the count below
          // zero. close shuts the helper's open database before waiting openers are woken.
          if ( openConnections > 0 )
          {
                close();
                --openConnections;
                notifyAll();
          }
      }
      
      public final Context context;
      /**
       * One file name serves the asset path, the helper path and databaseExists.
       */
      public static String databaseName = "CalorieTracker.db";
      public static String databasePath = "";
      /**
       * Stored under db_ver after a copy or an upgrade; prepareDatabase compares the stored value
       * with it to decide whether to call upgradeSchema.
       */
      private static final int VERSION = 12;  
        
      //----------------------------------------------------------------------------------------------------------
      // Метод копирует файл БД в папку database. 
      //----------------------------------------------------------------------------------------------------------
      public final void copyDatabaseFromAssets() throws IOException
      {
          // A freshly copied asset database counts as the current schema, so upgradeSchema() is
          // never applied to it.
          //Open your local db as the input stream
          InputStream ins = context.getAssets().open("Database/" + databaseName);

          String outFileName = databasePath + databaseName;
          try
          {
              // databasePath names the folder, which mkdirs creates with any missing parents
              // before the output file is opened.
              File databaseFile = new File(databasePath);
              if (!databaseFile.exists())
              {
                     databaseFile.mkdirs();
              }

              //Open the empty db as the output stream
              OutputStream out = new FileOutputStream(outFileName);
              try
              {
                  //transfer bytes from the inputfile to the outputfile
                  byte[] buffer = new byte[1024];
                  int length;
                  // read returns -1 at the end of the asset, which ends the loop. Each chunk is
                  // written with its actual length, so a short final read adds no stale bytes from
                  // the buffer.
                  while ((length = ins.read(buffer))>0)
                  {
                         out.write(buffer, 0, length);
                  }

                  out.flush();
              }
              finally
              {
                  out.close();
              }
          }
          catch (IOException e)
          {
              // Deletes the partly written file so that databaseExists does not accept it on the
              // next start, then rethrows to the constructor.
              new File(outFileName).delete();
              throw e;
          }
          finally
          {
              ins.close();
          }

          // Reached only after a complete copy, because any IOException above is rethrown.
          SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
          editor.putInt("db_ver", VERSION);
          editor.apply();
      }
      
      //----------------------------------------------------------------------------------------------------------
      // Метод проверяет наличене БД в папке пакета, если БД нет вызывает метод копирования БД. 
      //----------------------------------------------------------------------------------------------------------
      public final void prepareDatabase() throws IOException
      {
          boolean database_exists = databaseExists();
          
          if(!database_exists)
          { // Если БД не существует копируем ее из ассетса.
              copyDatabaseFromAssets();
          }
          else
          {
              SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

              // An existing file with no stored version is treated as version 6 and receives every
              // step in upgradeSchema; a stored 9 runs only the case 9 and case 10 steps.
              int oldVersion = prefs.getInt("db_ver", 6);
              int currentVersion = CalorieTrackerDatabase.VERSION;
              
              // Equal versions skip the upgrade. Any other value, even one above VERSION, calls
              // upgradeSchema, which then matches no case and just stores VERSION.
              if ( currentVersion != oldVersion )
              {
                  upgradeSchema(oldVersion);
              }
          }
      }
      
      //----------------------------------------------------------------------------------------------------------
      // Метод проверяет существует ли файл базы данных. 
      //----------------------------------------------------------------------------------------------------------
      public final boolean databaseExists()
      {
          // Checks only that the file exists, not its contents or its version.
          File database_file = new File(databasePath + databaseName);
          return database_file.exists();
      }

    /**
     * Both callbacks are empty, so opening through the helper never changes the file; the schema
     * comes only from the asset copy and from upgradeSchema.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) { }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) { }
}
