/*
 * A runnable started by the download button. It disables both buttons, starts a one-second Swing
 * Timer that shows elapsed time in label2, then runs getYahoo on this same thread.
 * threadCount.showCount stops the static timer and enables the buttons again once every chunk is
 * counted.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Time;

import javax.swing.Timer;

public class start implements Runnable{
   static Timer timer;
   public void run(){
      SwingApplication.button1.setEnabled(false);
      SwingApplication.button2.setEnabled(false);
      getYahoo obj = new getYahoo();
      ActionListener listener =
      new ActionListener(){
         // sec belongs to this listener object, so each run starts counting from zero.
         int sec;
         String s_time;
         public void actionPerformed(ActionEvent ev){
            sec ++;
            // The seconds are turned into a time of day and shown as hh:mm:ss; a sec of 75 shows
            // "00:01:15".
            s_time = new Time(0,0,sec).toString();
            SwingApplication.label2.setText(s_time);
         }
      };
      timer = new Timer(1000,listener);
      timer.start();
      // Returns once every download thread has been started, not when they finish.
      obj.getYahoo();
   }
}
