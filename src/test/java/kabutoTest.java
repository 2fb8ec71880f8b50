/*
 * Tests kabuto's number cleaning helpers and its merge of the stock_data chunk files into one
 * dated output file. The merge test writes two small chunk files and compares the whole output as
 * UTF-8 lines, and another test checks that nothing is written when the directory is missing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class kabutoTest {
   @Test
   public void hoseiAndNikkeiCleanNumbers(){
      // A lone dash, any negative value and a bracketed time all become 0, while commas are
      // stripped.
      assertEquals("0", kabuto.hosei("-"));
      assertEquals("0", kabuto.hosei("-10"));
      assertEquals("0", kabuto.hosei("(12:30)"));
      assertEquals("1234500", kabuto.hosei("1,234,500"));
      // nikkei drops everything from the decimal point on and leaves whole numbers unchanged.
      assertEquals("12345", kabuto.nikkei("12345.67"));
      assertEquals("3450", kabuto.nikkei("3450"));
   }

   @Test
   public void mergesChunkFilesInNameOrder() throws Exception {
      File dir = new File("stock_data");
      dir.mkdir();
      for(File f : dir.listFiles()){
         f.delete();
      }
      // The output name comes from the date line, so 2026年 3月 7日 gives KD20260307; a stale copy is
      // removed so it cannot pass the check.
      new File("KD20260307").delete();
      write("stock_data/file01.txt",
         "4100\tOS\t見本化成\t15:00\t1,200\t-10\t-0.83%\t5,000\t1,210\t1,215\t1,195",
         "2400\tQ\t見本通信\t15:00\t98,000\t+1,000\t+1.03%\t320\t97,000\t98,500\t96,800",
         "5000\tN2\t見本鉄工\t14:30\t745.5\t+5\t+0.68%\t12,000\t740\t748\t739",
         "3010\tT2\t見本商事\t14:59\t512\t0\t0.00%\t8,100\t510\t515\t508");
      // Written after file01, so the merge must follow file names and not creation order.
      write("stock_data/file00.txt",
         "株取虫　株価データ",
         "2026年\t3月\t7日\t15時\t0分",
         "銘柄数",
         "エラー数",
         "銘柄コード\t市場\t銘柄名\t始値\t高値\t安値\t終値\t出来高",
         "1001\tT1\t日経平均\t15:00\t38,123.45\t+123.45\t+0.32%\t-\t38,000.00\t38,200.50\t37,950.10",
         "1301\tT1\t見本水産\t15:00\t3,450\t+20\t+0.58%\t123,400\t3,430\t3,460\t3,420");

      kabuto.kabuto();

      // Each row becomes code, market name, name, open, high, low, close and volume, with time and
      // change columns dropped; for 1001, 38,000.00 becomes 38000 and the volume dash becomes 0.
      assertEquals(Arrays.asList(
         "株取虫　株価データ",
         "2026年\t3月\t7日\t15時\t0分",
         "銘柄数",
         "エラー数\t0",
         "銘柄コード\t市場\t銘柄名\t始値\t高値\t安値\t終値\t出来高",
         "1001\t東証１部\t日経平均\t38000\t38200\t37950\t38123\t0",
         "1301\t東証１部\t見本水産\t3430\t3460\t3420\t3450\t123400",
         "4100\t大証\t見本化成\t1210\t1215\t1195\t1200\t5000",
         "2400\t店頭\t見本通信\t97000\t98500\t96800\t98000\t320",
         "5000\t名証\t見本鉄工\t740\t748\t739\t745.5\t12000",
         "3010\t東証２部\t見本商事\t510\t515\t508\t512\t8100"),
         Files.readAllLines(new File("KD20260307").toPath(), StandardCharsets.UTF_8));
   }

   @Test
   public void noDataDirectoryWritesNothing(){
      File dir = new File("stock_data");
      if(dir.exists()){
         for(File f : dir.listFiles()){
            f.delete();
         }
         dir.delete();
      }
      // With stock_data gone, kabuto must not create KD.txt.
      new File("KD.txt").delete();

      kabuto.kabuto();

      assertFalse(new File("KD.txt").exists());
   }

   private static void write(String name, String... lines) throws Exception {
      Files.write(new File(name).toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
   }
}
