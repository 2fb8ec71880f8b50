/*
 * Merges the chunk files in stock_data into one tab-separated KD.txt, then renames it to KD plus
 * the year, month and day read from the first listed file's date line. The header lines are copied
 * from the first listed file. Each data row of every file is reordered to code, market, name,
 * start, high, low, end and volume. Market codes become exchange names and numbers are cleaned by
 * hosei, and the first file's prices are also cut to whole numbers by nikkei. The files it reads
 * are the ones yahooURL writes.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.StringTokenizer;

// 作成されたファイルを用いて、株取り虫形式のファイルを作成するクラス

public class kabuto {
   // 出来高を補正するメソッド
   public static String hosei(String s){
      // A value starting with "-" or ending with ")" becomes "0"; any other value loses its
      // commas, so "1,234,500" becomes "1234500".
      String to = "0";
      if(s.startsWith("-")||s.endsWith(")")){
         return to;
      }else{
         to="";
         StringTokenizer st = new StringTokenizer(s,",");
         while(st.hasMoreTokens()){
            to = to+st.nextToken();
         }
         return to;
      }
   }
   // 日経平均を補正するメソッド
   public static String nikkei(String s){
      String to;
      // Drops everything from the first dot, so "12345.67" becomes "12345"; a value with no dot is
      // returned unchanged.
      if(s.indexOf('.')!=-1){
         to = s.substring(0,s.indexOf('.'));
      }else{
         to = s;
      }
      return to;
   }
   // 株取り虫用ファイル作成メソッド
   public static void kabuto(){
      // そのディレクトリのファイル名を取得
      String[] dir = new File("stock_data").list();
      // ディレクトリがまだないときは何もしない
      if(dir==null){
         return;
      }
      Arrays.sort(dir);
      FileReader fr = null;
      BufferedReader br = null;
      FileWriter fw = null;
      BufferedWriter bw = null;
      int file_number = 0;
      String from;
      String year = null;
      String month = null;
      String day = null;
      try{
         // KD.txtをつくる
         fw = new FileWriter("KD.txt");
         bw = new BufferedWriter(fw);
         for(int i=0; i<dir.length; i++){
            fr = new FileReader("stock_data"+File.separator+dir[i]);
            br = new BufferedReader(fr);
            // For later files this first line is already a data row, which the while loop below
            // handles.
            from = br.readLine();
            if(i==0){ // ヘッダ部分は最初のファイルからのみ書き出す
            bw.write(from);
            bw.newLine();
            from = br.readLine();
            // The date line is tab-separated: year, month, day, hour and minute. A two-character
            // month or day is read as one digit plus a suffix and padded ("3x" becomes "03"); a
            // longer one keeps its first two characters ("12x" becomes "12").
            StringTokenizer st = new StringTokenizer(from);

            year = st.nextToken();
            // 取り込みたいデータから必要な部分だけ取り出す
            // 年月日の取得
            // ファイル名に必要な「月」「日」の取得

            year = year.substring(0,4);
            month = st.nextToken();
            if(month.length()==2){
               month = "0"+month.substring(0,1);
            }else{
               month = month.substring(0,2);
            }
            day = st.nextToken();
            if(day.length()==2){
               day = "0"+day.substring(0,1);
            }else{
               day = day.substring(0,2);
            }

            bw.write(from);
            bw.newLine();
            from = br.readLine();
            bw.write(from);
            bw.newLine();
            from = br.readLine();
            // The fourth header line is the error-count label, and a zero count is added after it.
            bw.write(from+"\t"+"0");
            bw.newLine();
            from = br.readLine();
            bw.write(from);
            bw.newLine();
            // from now holds the first data row of the first file.
            from = br.readLine();
            }
            // Each row has 11 fields as written by yahooURL: code, market, name, a fourth column,
            // current price, two more columns, volume, start, high and low.
            while(from!=null){
               StringTokenizer st = new StringTokenizer(from,"\t");
               // code,market,name,start,high,low,end,amount
               String code = st.nextToken();
               String market = st.nextToken();
               String name;
               // T1 and T2 must match exactly; other markets are matched by their first letter,
               // and unmatched codes are kept as they are.
               if("T1".equals(market)){
                  market = "東証１部";
               }else if("T2".equals(market)){
                  market = "東証２部";
               }else if("O".equals(market.substring(0,1))){
                  market = "大証";
               }else if("Q".equals(market.substring(0,1))){
                  market = "店頭";
               }else if("N".equals(market.substring(0,1))){
                  market = "名証";
               }

               name = st.nextToken();
               // Skips the fourth column.
               st.nextToken();
               String end = st.nextToken(); // 現在値を終値にする
               // Skips the two columns that follow the current price.
               st.nextToken();
               st.nextToken();
               // 補正作業
               end = hosei(end);
               String amount = hosei(st.nextToken());
               String start = hosei(st.nextToken());
               String high = hosei(st.nextToken());
               String low = hosei(st.nextToken());
               // 日経平均の補正
               if(i==0){
                  start = nikkei(start);
                  high = nikkei(high);
                  low = nikkei(low);
                  end = nikkei(end);
               }
               bw.write(code+"\t"+market+"\t"+name+"\t"+start+"\t"+
               high+"\t"+low+"\t"+end+"\t"+amount);
               bw.newLine();
               file_number++;
               from =br.readLine();
            }
            br.close();
         }
         bw.close();
      }catch(IOException e){
         // 読み書きに失敗したときは名前をつけない
         return;
      }finally{
         try{
            if(br!=null){
               br.close();
            }
            if(bw!=null){
               bw.close();
            }
         }catch(IOException e){;}
      }
      // ファイルの名前をつける
      // The name is "KD" plus the four-digit year and the two-digit month and day, for example
      // "KDyyyy0307", with no extension; if the rename or the merge fails, KD.txt stays.
      new File("KD.txt").renameTo(new File("KD"+year+month+day));
   }
}
