import com.galdatec.eagleeye.library.operation.FolioArchive;
import com.galdatec.eagleeye.library.operation.FolioDownload;
import com.galdatec.eagleeye.library.operation.FolioUpdate;
import com.galdatec.eagleeye.library.operation.SectionDownload;
import com.galdatec.eagleeye.library.operation.SectionUpdate;
import com.galdatec.eagleeye.library.preview.FolioPreviewRecord;
import com.galdatec.eagleeye.model.Article;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.model.OtherFolioPart;
import com.galdatec.eagleeye.model.Section;
import com.galdatec.eagleeye.model.Subscription;
import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

/**
 * This class writes a file that OrmLite can read in and use to configure the mapping between the database columns and
 * the members of the domain classes.
 *
 * Run this code from the command line to recreate the data file used each time you change the configuration of any of
 * our domain classes.
 *
 */
public class ViewerDatabaseConfigUtil extends OrmLiteConfigUtil
{

    // The domain classes whose configuration is written to the text file.
    static private final Class<?>[] CLASSES = {
            FolioPreviewRecord.class,
            Folio.class,
            Article.class,
            Section.class,
            OtherFolioPart.class,
            SectionDownload.class,
            FolioDownload.class,
            FolioUpdate.class,
            FolioArchive.class,
            SectionUpdate.class,
            Subscription.class
    };


    /**
     * Run this as a plain Java program whenever a listed class changes. A class that is missing
     * from CLASSES gets no mapping in the generated file.
     */
    public static void main(String[] args) throws Exception
    {
        // The output name is fixed here, and each run rewrites the file from the current
        // annotations of every listed class.
        writeConfigFile("ormlite_config.txt", CLASSES);
    }

}
