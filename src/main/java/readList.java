/*
 * Reads stocklist.csv one line at a time into three parallel static arrays (code, market, company
 * name) with the same index, and puts the row count in line_number. URL_file and yahooURL read
 * these arrays at position 50*chunk+offset.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class readList {
   public static String code[] = new String[4500];
   public static String sijo[] = new String[4500];
   public static String shamei[] = new String[4500];
   public static int line_number;
   void getData(){
      FileReader fr = null;
      BufferedReader br = null;
      // Reset so that a second call overwrites the arrays from index 0, and a missing list gives
      // no codes.
      line_number = 0;
      try{
         fr = new FileReader("stocklist.csv");
         br = new BufferedReader(fr);
         String temp = br.readLine();
         while(temp!=null){
            // StringTokenizer's default delimiters are whitespace, not commas, so each line needs
            // at least three whitespace-separated fields, and any further fields are ignored. Blank
            // and shorter lines are skipped.
            StringTokenizer st = new StringTokenizer(temp);
            if(st.countTokens()<3){
               temp = br.readLine();
               continue;
            }
            code[line_number] = st.nextToken();
            sijo[line_number] = st.nextToken();
            shamei[line_number] = st.nextToken();
            temp = br.readLine();
            // Incremented after storing, so when the loop ends it equals the number of lines read.
            line_number++;
         }
         br.close();
      }catch(IOException e){
         // 読み込めなかったリストをエラー欄に表示
         SwingApplication.ta1.append("stocklist.csv"+"\n");
      }
   }
}
