// 読み込んだ株式コードからYAHOOファイナンス情報を
// 取得するURLを作成するクラス

public class URL_file {
   readList obj;
   /**
    * Field initializers run when the object is created, so readList.getData must have set
    * line_number before new URL_file().
    */
   int meigara_count = readList.line_number;
   /**
    * Codes are grouped 50 per URL: for 123 codes, file_count is 2 and file_remain is 23, giving 3
    * URLs. The last entry holds the leftover codes, or none when the count is a multiple of 50.
    */
   int file_count = meigara_count/50;
   int file_remain = meigara_count%50;
   String[] URL_list = new String[file_count+1];
   /**
    * It has a return type, so it is an ordinary method and not a constructor; callers must call it
    * after new.
    */
   public void URL_file(){
      String temp;
      for(int i=0; i<file_count; i++){
         URL_list[i]="http://quote.yahoo.co.jp/q?s=";
         for(int j=0; j<50; j++){
            // Each symbol is the code plus "." plus the first character of its market, and symbols
            // after the first are joined with "+".
            temp =readList.sijo[50*i+j].substring(0,1);
            if(j==0){
               URL_list[i] =URL_list[i]+readList.code[50*i+j]+"."+temp;
            }else{
               URL_list[i] = URL_list[i]+"+"+readList.code[50*i+j]+"."+
               temp;
            }
         }
         URL_list[i] = URL_list[i]+"&d=v2";
      }
      URL_list[file_count]="http://quote.yahoo.co.jp/q?s=";
      for(int i=0; i<file_remain; i++){
         temp =readList.sijo[50*file_count+i].substring(0,1);
         if(i==0){
            URL_list[file_count] =URL_list[file_count]+
            readList.code[50*file_count+i]+"."+temp;
         }else{
            URL_list[file_count] =URL_list[file_count]+"+"+
            readList.code[50*file_count+i]+"."+temp;
         }
      }
      URL_list[file_count] = URL_list[file_count]+"&d=v2";
   }
}
