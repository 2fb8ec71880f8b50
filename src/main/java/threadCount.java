// スレッドの状態を表示するクラス

public class threadCount{
   static getYahoo getYahoo_obj;
   static int thread_count; // 稼動しているスレッドのカウント
   static int d_count; // ファイルをダウンロードし終えたスレッドカウント
   /**
    * All methods lock the class, so the launcher and the download threads see the counts the same
    * way.
    */
   public static synchronized void addCount(){
      thread_count++;
   }
   /**
    * Each finished yahooURL calls this once, moving one thread from running to downloaded.
    */
   public static synchronized void absCount(){
      d_count++;
      thread_count--;
   }
   public static synchronized void showCount(){
      SwingApplication.label1.setText(String.valueOf(thread_count));
      SwingApplication.titlepb.setTitle("Downloaded "+
      d_count+"/"+(getYahoo.f_c+1));
      SwingApplication.pb.setValue(d_count);
      // All chunks are done when d_count reaches f_c+1: for 123 codes, f_c is 2, so this happens
      // at 3. d_count goes back to 0 for the next run.
      if(d_count == getYahoo.f_c+1){
         start.timer.stop();
         SwingApplication.button1.setEnabled(true);
         SwingApplication.button2.setEnabled(true);
         d_count=0;
      }
      return;
   }
   public static synchronized int getCount(){
      return thread_count;
   }
}
