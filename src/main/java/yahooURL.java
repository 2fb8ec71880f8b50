/*
 * Downloads one quote page and writes its rows to stock_data/fileNN.txt. Chunk 0 also writes a
 * header: a title line, a date line taken from the "現在" line, two label lines and the column
 * headings. Rows are found by their start markers, and the lines after each marker are read by
 * position. Market and name come from readList at index 50*number+indexSet. Once the try ends,
 * including after a failed read or a page that ends early, the thread reports to threadCount,
 * which updates the display.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class yahooURL implements Runnable{
   URL yahoo;
   String file;
   /**
    * The chunk index picks the file name and the offset 50*number into the readList arrays.
    */
   private int number;
   readList obj;
   yahooURL(int i, String s){
      file = s;
      number = i;
   }
   int err_flg;
   public void run(){
      BufferedWriter bw = null;
      BufferedReader br = null;
      try{
         FileWriter fw;
         // Numbers below 10 are padded to two digits: 7 becomes file07.txt and 12 becomes
         // file12.txt.
         if(number<10){
            fw = new FileWriter("stock_data"+File.separator+"file0"+number+".txt");
         }else{
            fw = new FileWriter("stock_data"+File.separator+"file"+number+".txt");
         }
         bw = new BufferedWriter(fw);
         InputStream is = new URL(file).openConnection().getInputStream();
         // The page is read with the "EUCJIS" charset.
         br = new BufferedReader(new InputStreamReader(is,"EUCJIS"));
         String temp = br.readLine();
         int indexSet=0; // 処理中の銘柄の番号(ファイル内)
         // Only chunk 0 writes header lines, and kabuto copies them from the first file it lists.
         if(number==0){
            // ファイルの１行目に項目分を追加
            bw.write("株取虫　株価データ");
            bw.newLine();
            // "現在"まで飛ばす
            while(!temp.startsWith("現在")){
               temp = br.readLine();
            }
            GregorianCalendar c = new GregorianCalendar();
            // 現在年取得
            int  year = c.get(Calendar.YEAR);
            // 現在の市時間
            StringTokenizer st = new StringTokenizer(temp);
            // Passing "><" switches the delimiters to angle brackets, so for "a<b>c d e</b>" the
            // third token is "c d e", the time text.
            st.nextToken("><");
            st.nextToken("><");
            temp = st.nextToken("><");
            // The time text is split on spaces into month, day and hh:mm.
            StringTokenizer st_time = new StringTokenizer(temp," ");
            // 現在時間の取得
            //その項目の追加
            String month = st_time.nextToken();
            if(month.startsWith("0")){
               month = month.substring(1);
            }
            String day = st_time.nextToken();
            if(day.startsWith("0")){
               day = day.substring(1);
            }
            temp = st_time.nextToken();
            StringTokenizer st_hms = new StringTokenizer(temp,":");
            // The suffix is added before the zero check, so "09" becomes "9時" and "00" becomes
            // "0時".
            String hour = st_hms.nextToken()+"時";
            if(hour.startsWith("0")){
               hour = hour.substring(1);
            }
            String minute = st_hms.nextToken()+"分";
            if(minute.startsWith("0")){
               minute = minute.substring(1);
            }
            // The year comes from the local clock, not from the page.
            bw.write(year+"年"+"\t"+month+"\t"+day+"\t"+hour+"\t"+minute);
            bw.newLine();
            // kabuto adds a zero count after the second of these label lines.
            bw.write("銘柄数");
            bw.newLine();
            bw.write("エラー数");
            bw.newLine();
            bw.write("銘柄コード"+"\t"+"市場"+"\t"+"銘柄名"+"\t"+"始値"+"\t"+"高値"+"\t"+"安値"+"\t"+"終値"+"\t"+"出来高");
            bw.newLine();
         }
         // Skips one line before the search: the "現在" line for chunk 0, and the second line for
         // other chunks.
         temp = br.readLine();
         while(temp!=null){
            if("</tr><tr align=right>".equals(temp) || "<tr align=right>".equals(temp)){
               temp = br.readLine();
               StringTokenizer st = new StringTokenizer(temp);
               // A row line without four tokens is reported by its readList symbol, and indexSet
               // still moves on so later rows stay matched: in chunk 1, offset 3 is index 53.
               if(st.countTokens()!=4){
                  // 取得できなかった銘柄をエラー欄に表示
                  SwingApplication.ta1.append(readList.code[50*number+indexSet]+"."+readList.sijo[50*number+indexSet]+"\n");
                  indexSet++;
               }else{
               st.nextToken("><");
               st.nextToken("><");
               //コード(CSVから市場コードを付け加える)
               String s = st.nextToken("><");
               //先頭2件は固定のコードに置き換える
               if((50*number+indexSet)==0){
                  s = "1001"+"\t"+"T1";
               }else if((50*number+indexSet)==1){
                  s = "1002"+"\t"+"T1";
               }else if((50*number+indexSet)>1){
                  s = s+"\t"+readList.sijo[50*number+indexSet];
               }
               // This line is skipped, and the name comes from readList.shamei instead.
               temp = br.readLine();
               //銘柄名
               s = s+"\t"+readList.shamei[50*number+indexSet];
               temp = br.readLine();
               st = new StringTokenizer(temp);
               st.nextToken("><");
               s = s+"\t"+st.nextToken("><");
               //現在値(終値として使う)
               temp = br.readLine();
               st = new StringTokenizer(temp);
               st.nextToken("><");
               st.nextToken("><");
               s = s+"\t"+st.nextToken("><");
               temp = br.readLine();
               st = new StringTokenizer(temp);
               st.nextToken("><");
               // After the first token, a line with two tokens left gives the next one; otherwise
               // one more is skipped.
               if(st.countTokens()==2){
                  s = s+"\t"+st.nextToken("><");
               }else{
                  st.nextToken("><");
                  s = s+"\t"+st.nextToken("><");
               }
               temp = br.readLine();
               st = new StringTokenizer(temp);
               st.nextToken("><");
               if(st.countTokens()==2){
                  s = s+"\t"+st.nextToken("><");
               }else{
                  st.nextToken("><");
                  s = s+"\t"+st.nextToken("><");
               }
               //出来高
               temp = br.readLine();
               st = new StringTokenizer(temp);
               st.nextToken("><");
               s = s+"\t"+st.nextToken("><");
               //始値
               temp = br.readLine();
               st = new StringTokenizer(temp);
               st.nextToken("><");
               s = s+"\t"+st.nextToken("><");
               //高値
               temp = br.readLine();
               st = new StringTokenizer(temp);
               st.nextToken("><");
               s = s+"\t"+st.nextToken("><");
               //安値
               temp = br.readLine();
               st = new StringTokenizer(temp);
               st.nextToken("><");
               s = s+"\t"+st.nextToken("><");
               // The 11 columns are in the order kabuto reads them.
               bw.write(s);
               bw.newLine();
               indexSet++;
               }
            }
            temp = br.readLine();
         }
         bw.close();
      }catch(IOException | RuntimeException e){
         // A page that ends before the rows it should hold fails the chunk the same way.
         SwingApplication.ta1.append("file"+number+".txt"+"\n");
         ;}finally{
         try{
            if(br!=null){
               br.close();
            }
            if(bw!=null){
               bw.close();
            }
         }catch(IOException e){;}
      }

      // The count is updated before the display, so the last thread's showCount sees d_count equal
      // to f_c+1. Both run under one lock, so another thread cannot reset d_count in between.
      synchronized(threadCount.class){
         threadCount.absCount();
         threadCount.showCount();
      }
   }
}
