/*
 * Builds the StockTrader window: a north panel with the thread-limit slider and the download
 * progress bar, a centre panel with the running-thread count and elapsed time, and a south panel
 * with the error area and two buttons. The widgets are static fields, so the classes start,
 * getYahoo, threadCount and yahooURL update them directly from their own threads. The first button
 * runs a `start` runnable on a new thread after clearing the error area and resetting the progress
 * bar. The second button builds the combined file through kabuto. The slider writes max_threads,
 * which getYahoo reads to cap how many downloads run at once.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SwingApplication {
   static JLabel label1 = new JLabel("0",SwingConstants.CENTER);
   static JLabel label2 = new JLabel("00:00:00",SwingConstants.CENTER);
   static JButton button1 = new JButton("ダウンロ−ド");
   static JButton button2 = new JButton("株取虫ファイル作成");
   static JTextArea ta1 = new JTextArea();
   /**
    * Sets both the slider's starting value and the download limit; the slider listener changes it,
    * and getYahoo reads it while launching threads.
    */
   static int max_threads = 10;
   /**
    * The range is 1 to 15 threads, starting at max_threads.
    */
   static JSlider sl =
   new JSlider(JSlider.HORIZONTAL,1,15,max_threads);
   static JProgressBar pb = new JProgressBar();
   /**
    * Its text is rewritten by the download button and by threadCount.showCount to show
    * "done/total".
    */
   static TitledBorder titlepb = new TitledBorder("Downloaded");
   /**
    * Its text follows the slider; the listener in createSlider rewrites it on every change.
    */
   static TitledBorder title =
   new TitledBorder("Max Threads "+max_threads);
   static JScrollPane scroll = new JScrollPane(ta1);
   /**
    * label1 is filled in by threadCount.showCount and label2 by the Timer in start, so these
    * panels are only laid out here.
    */
   public Component createComponents(){
      label1.setBorder(new TitledBorder("Running Threads"));
      label2.setBorder(new TitledBorder("Timer"));
      Container contentPane = new JPanel();
      contentPane.setLayout(new GridLayout(1,2));
      contentPane.add(label1);
      contentPane.add(label2);
      return contentPane;
   }
   public Component createbuttonComponents(){
      JPanel contentPane = new JPanel();
      contentPane.setBorder(BorderFactory.createEmptyBorder(
      10,10,10,10));
      contentPane.setLayout(new GridLayout(1,2));
      contentPane.add(button1);
      contentPane.add(button2);
      ActionListener listener1 = new ActionListener(){
         public void actionPerformed(ActionEvent ev){
            // The download runs on its own thread, so the event thread is not held while getYahoo
            // waits for free slots and starts threads.
            Thread th = new Thread(new start());
            ta1.setText(null);
            // f_c is the last URL index, so f_c+1 is the number of chunks; getYahoo sets it during
            // the run, so this reset shows the value left by the previous run (0 before the
            // first).
            titlepb.setTitle("Downloaded 0/"+(getYahoo.f_c+1));
            pb.setValue(0);
            th.start();
         }
      };
      button1.addActionListener(listener1);
      ActionListener listener2 = new ActionListener(){
         public void actionPerformed(ActionEvent ev){
            // kabuto runs on the event thread, so the window does not respond until the combined
            // file is written.
            new kabuto();
            kabuto.kabuto();
         }
      };
      button2.addActionListener(listener2);
      return contentPane;
   }

   public Component createSlider(){
      Container contentPane = new JPanel();
      contentPane.setLayout(new GridLayout(2,1));

      contentPane.add(sl);
      contentPane.add(pb);

      pb.setValue(0);
      pb.setBorder(titlepb);
      pb.setStringPainted(true);

      // Labels start at 5 and step by 5, giving 5, 10 and 15.
      Hashtable labelTable = sl.createStandardLabels(5,5);
      sl.setLabelTable(labelTable);

      sl.setPaintLabels(true);
      sl.setMajorTickSpacing(1);
      sl.setPaintTicks(true);
      sl.setBorder(title);
      // With major spacing 1, there is a tick at each integer from 1 to 15.
      sl.setSnapToTicks(true);

      ChangeListener changelistener =
      new ChangeListener(){
         public void stateChanged(ChangeEvent e){
            JSlider slider = (JSlider)e.getSource();
            title.setTitle("Max Threads "+slider.getValue());
            // getYahoo reads this on another thread, so a change affects only the threads it
            // launches after the change.
            max_threads = slider.getValue();
         }
      };
      sl.addChangeListener(changelistener);
      return contentPane;
   }
   public static void main(String args[]) {

      // If the look and feel cannot be set, the exception is ignored and the default look and feel
      // stays.
      try{
         UIManager.setLookAndFeel(UIManager.
        getCrossPlatformLookAndFeelClassName());
      }catch(Exception ex){;}

      JFrame window = new JFrame("StockTrader");
      window.setSize(500, 300);

      JMenuBar bar = new JMenuBar();
      window.setJMenuBar(bar);
      JMenu menu = new JMenu("File");
      bar.add(menu);
      JMenuItem item = new JMenuItem("Exit");

      item.addActionListener(new ExitCommand());
      menu.add(item);

      SwingApplication app = new SwingApplication();
      Component contents1 = app.createComponents();
      Component contents1b = app.createbuttonComponents();
      Component contents2 = app.createSlider();

      scroll.setBorder(new TitledBorder("Error"));
      ta1.setRows(5);
      // Two rows in the south panel: the error area above the two buttons.
      Container contentPane = new JPanel();
      contentPane.setLayout(new GridLayout(2,1));

      contentPane.add(scroll);
      contentPane.add(contents1b);

      window.getContentPane().add(contentPane,
      BorderLayout.SOUTH);

      window.getContentPane().add(contents2,
      BorderLayout.NORTH);

      window.getContentPane().add(contents1,
      BorderLayout.CENTER);

      window.addWindowListener(
      new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            System.exit(0);
         }
      });

      // pack sizes the frame to its components' preferred sizes, which replaces the 500x300 set
      // earlier.
      window.pack();
      window.setVisible(true);

   }
   /**
    * Used by the File > Exit menu item.
    */
   private static class ExitCommand implements ActionListener {
      public void actionPerformed(ActionEvent e){System.exit(0);}
   }
}
