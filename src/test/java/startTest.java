/*
 * Runs start end to end against the QuoteServer stub, reached as an HTTP proxy, then checks the
 * chunk files, progress title and error area it leaves. The stub prints its port on its first
 * output line, which the test reads before routing requests through it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class startTest {
   @Test
   public void downloadWritesChunkFilesAndListsUnknownCode() throws Exception {
      String basedir = System.getProperty("basedir");
      // Port 0 lets the system pick a free port, which the stub then prints.
      Process server = new ProcessBuilder(
         System.getProperty("java.home")+File.separator+"bin"+File.separator+"java",
         basedir+"/stubs/QuoteServer.java", "0", basedir+"/stubs/quotes.txt")
         .redirectErrorStream(true).start();
      try{
         String port = new BufferedReader(new InputStreamReader(server.getInputStream()))
            .readLine().replace("listening on port ", "");
         System.setProperty("http.proxyHost", "localhost");
         System.setProperty("http.proxyPort", port);

         // The shipped list, its stocks repeated to more than 50 codes, and one code the quotes
         // file lacks.
         List<String> shipped = Files.readAllLines(
            new File(basedir, "stocklist.csv").toPath(), StandardCharsets.UTF_8);
         List<String> list = new ArrayList<>(shipped);
         // Appends every line after the first two until the list reaches 61 lines, giving at least
         // 59 codes and so a second chunk.
         while(list.size() < 61){
            list.addAll(shipped.subList(2, shipped.size()));
         }
         list.add("9999 T1 不明");
         Files.write(new File("stocklist.csv").toPath(), list, StandardCharsets.UTF_8);
         // Old chunk files are removed so file00 and file01 can only come from this run.
         File dir = new File("stock_data");
         if(dir.exists()){
            for(File f : dir.listFiles()){
               f.delete();
            }
            dir.delete();
         }
         // One thread at a time, so each chunk is counted before the next starts.
         SwingApplication.max_threads = 1;

         new start().run();
         // run returns before the download ends, so this polls up to 300 times at 100 ms, about 30
         // s, until button1 is enabled again.
         for(int i=0; i<300 && !SwingApplication.button1.isEnabled(); i++){
            Thread.sleep(100);
         }

         assertTrue(SwingApplication.button2.isEnabled());
         List<String> file00 = Files.readAllLines(
            new File("stock_data/file00.txt").toPath(), StandardCharsets.UTF_8);
         assertTrue(file00.get(1), file00.get(1).matches("\\d{4}年\t\\d+月\t\\d+日\t\\d+時\t\\d+分"));
         assertTrue(file00.get(5).startsWith("1001\tT1\t日経平均\t15:00\t38,123.45\t"));
         // Rows follow the list's order: 1001, then 1002, then 1301.
         assertTrue(file00.get(6).startsWith("1002\tT1\t"));
         assertEquals("1301\tT1\t見本水産\t15:00\t3,450\t+20\t+0.58%\t123,400\t3,430\t3,460\t3,420",
            file00.get(7));
         assertTrue(new File("stock_data/file01.txt").exists());
         assertEquals("Downloaded 2/2", SwingApplication.titlepb.getTitle());
         // The code missing from the quotes file is reported as code.market with a trailing
         // newline.
         assertEquals("9999.T1\n", SwingApplication.ta1.getText());
      }finally{
         // Stopping the stub even when an assertion fails keeps the child JVM from outliving the
         // test.
         server.destroy();
      }
   }
}
