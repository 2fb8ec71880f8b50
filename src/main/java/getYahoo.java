/**
 * Loads the stock list, builds the chunk URLs, and starts one yahooURL thread per URL, holding
 * back while threadCount's running count is at max_threads; f_c keeps the last URL index for
 * SwingApplication and threadCount.
 */
public class getYahoo{

   static int f_c;
   public void getYahoo(){
      new java.io.File("stock_data").mkdir();
      readList obj = new readList();
      obj.getData();
      URL_file obj2 = new URL_file();
      obj2.URL_file();
      f_c = obj2.file_count;
      String file;
      SwingApplication.pb.setMaximum(f_c+1);
      Thread[] t = new Thread[90];
      for(int i=0; i<obj2.file_count+1; i++){
         int s_count = threadCount.getCount();
         // ファイル名を取得
         file = obj2.URL_list[i];
         // Runnableオブジェクトの作成
         t[i]=new Thread(new yahooURL(i, file));
         // 作成できるスレッドが上限を超えていたらループ
         while(s_count>(SwingApplication.max_threads-1)){
            // This spins until a finished thread's absCount drops the count: with max_threads 10
            // it keeps waiting while the count is 10 or more.
            s_count = threadCount.getCount();
         }
         // スレッドがふえたのでスレッド数を加算
         threadCount.addCount();
         threadCount.showCount();
         // スレッドの開始
         t[i].start();
      }
   }
}
