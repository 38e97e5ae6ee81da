/*
 * Runs the play session as a state machine on STAGE: 59 is the level briefing, 60 the action, 63
 * level completed, 64 failed and 65 game completed, and actionLevel sends each frame to the
 * matching stage method. Each stage method reads the inherited soft-key flags: right soft pauses
 * and returns to the main scene, and left soft moves the flow on. Most state is static and shared
 * with Klint, Guys, Coin and the other game classes. Pausing records the wall-clock time, and
 * resuming shifts every stored timestamp by the pause length so timers carry on where they
 * stopped. loadBriefText builds its screen text from STAGE, so STAGE must be set before it is
 * called.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends Menu {


	//time
	public static long time_lev = 0;
	public static long time_game = 0;

	//images
	public static Image top = null;

	/**
	 * Set by pauseGame and cleared by resumeGame.
	 */
	public static boolean paused = false;

	public static boolean duel_won = false;

	public static boolean duel_failed = false;

	public static Image img2;

	public static Image top2;

	public static Image img3;

	public static Image top3;

	/**
	 * Four barrier images loaded in load phase 3 from /1_obj1.png to /1_obj4.png and drawn by
	 * viewBarrier.
	 */
	public static Image[] img_barrier = new Image[4];

	/**
	 * Zero-based level index, shown as LEV+1; 11 is treated as the last level in stageCompleted,
	 * and LEV%3 picks the barrier layout.
	 */
	public static byte LEV;

	public static short STAGE;

	/**
	 * Set when the action starts and moved forward by each pause length in resumeGame.
	 */
	public static long start_time;//points to the beginning

	public static long pause_time;

	/**
	 * Player position saved by pauseGame and written back by resumeGame.
	 */
	public static int klint_pos;

	/**
	 * Screen-shake offset added to background drawing, kept within plus or minus W>>5 (7 pixels
	 * when W is 240).
	 */
	public static int dis_x;

	public static int dis_y;

	public static int[] bar = new int[4];
	
    /**
     * Sets the loader's phase count and loads the sounds before any scene runs.
     */
    public Game() {
        super();

        setLoadCnt(5);

        new Snd();
        Snd.load_sounds();
   }

    /**
     * Clears the whole-run totals and the level index, then loadLevel enters the briefing for
     * level 0.
     */
    public void newGame(){
    	active = true;
    	LEV=0;
    	Coin.TOTAL_GOLD=0;
    	Guys.TOTAL_KILLED=0;
    	Game.time_game=0;//for game
        loadLevel();//background + set STAGE
    }

    public void pauseGame(){
    	klint_pos=Klint.KlintPos;
    	paused=true;
    	pause_time=System.currentTimeMillis();
    }

    /**
     * Text and background are rebuilt first, and the movement and key flags are cleared so a key
     * held when pausing does not keep the player moving. Each live timestamp is then shifted by
     * the pause length. For example, with a pause from 10000 to 13000 ms, a bullet stamped 9500
     * becomes 12500 and keeps its age of 500 ms. Only the first number entries of each array are
     * shifted.
     */
    public void resumeGame(){

    	loadBriefText();
    	loadBckg();

    	Klint.go_left=false;
        Klint.go_right=false;
        for(int i=0;i<keys.length;keys[i++]=false);

        Klint.KlintPos=klint_pos;
    	paused=false;

    	long del_time= System.currentTimeMillis()-pause_time;

        for (int i=0;i<Bullet.number;i++){
        	Bullet.time[i] += del_time;
        }

        for (int i=0;i<MyBullet.number;i++){
        	MyBullet.time[i] += del_time;
        }

        for (int i=0;i<Coin.number;i++){
        	Coin.time[i] += del_time;
        }

        for (int i=0;i<Granade.number;i++){
        	Granade.time[i] += del_time;
        }

        for (int i=0;i<Guys.num_of_guys;i++){
        	Guys.time[i] += del_time;
        }

        Guys.time_boss += del_time;

        for (int i=0;i<InFlames.number;i++){
        	InFlames.time[i] += del_time;
        }

        for (int i=0;i<InFlamesBoss.number;i++){
        	InFlamesBoss.time[i] += del_time;
        }

        Kit.time += del_time;

        Dynamite.time += del_time;

        Klint.last_flamer_time += del_time;

        start_time += del_time;

    }

    /**
     * loadLevel calls saveGame, so a load writes the save straight back.
     */
    public void loadGame(){
    	super.loadGame();
    	loadLevel();
    	active=true;
    }

    public void saveGame() {
    	super.saveGame();
	}

    /**
     * Saves progress, enters the briefing stage, builds its text, loads the background once and
     * centres the player at W/2.
     */
    public void loadLevel(){
    	//PREPARATION
    	   saveGame();

    	   STAGE=59;//wanted
    	   loadBriefText();
    	   loadBckg();
    	   Klint.KlintPos = W>>1;
    }

    /**
     * Joins localized text entries, picked by index, with numbers converted by stringToByte, then
     * wraps the result at 90 percent of the screen width (216 pixels when W is 240). Stage 60 and
     * unknown stages leave txt and parsed unchanged.
     */
    public static void loadBriefText() {
    	switch(STAGE){
    	   case 59://wanted
    		   txt=FontText.textByIndex(1,FontText.curLang);
    		   txt=FontText.concatTexts(txt, FontText.stringToByte(""+(LEV+1)), (byte)-1);
    		   txt=FontText.concatTexts(txt, FontText.textByIndex(38,FontText.curLang),(byte)-2);
    		   txt=FontText.concatTexts(txt, FontText.stringToByte(""+Data.NUM_OF_GUYS[LEV]), (byte)-1);
    		   txt=FontText.concatTexts(txt, FontText.textByIndex(39,FontText.curLang),(byte)-1);

               parsed = FontText.parseText(txt, 0, txt.length, W * 9 / 10, FontText.font_big_id);
    		   break;

    	   case 63://completed
    		   txt=FontText.textByIndex(34,FontText.curLang);
    		   txt=FontText.concatTexts(txt, FontText.stringToByte(""+Guys.KILLED), (byte)-2);
    		   txt=FontText.concatTexts(txt, FontText.textByIndex(42,FontText.curLang),(byte)-1);
    		   txt=FontText.concatTexts(txt, FontText.stringToByte(""+Coin.GOLD), (byte)-2);
    		   txt=FontText.concatTexts(txt, FontText.textByIndex(37,FontText.curLang),(byte)-1);
    		   txt=FontText.concatTexts(txt, FontText.textByIndex(44,FontText.curLang),(byte)-2);
    		   // The stored level time is divided by 1000 before display, so 83500 shows as 83.
    		   txt=FontText.concatTexts(txt, FontText.stringToByte(""+(Game.time_lev/1000)), (byte)-1);
    		   txt=FontText.concatTexts(txt, FontText.textByIndex(46,FontText.curLang),(byte)-1);

               parsed = FontText.parseText(txt, 0, txt.length, W * 9 / 10, FontText.font_big_id);
    		   break;

    	   case 64://failed
      		   txt=FontText.textByIndex(35,FontText.curLang);
      		   txt=FontText.concatTexts(txt, FontText.textByIndex(48,FontText.curLang),(byte)-2);

               parsed = FontText.parseText(txt, 0, txt.length, W * 9 / 10, FontText.font_big_id);
      		   break;

    	   case 65://game completed
    		   txt=FontText.textByIndex(45,FontText.curLang);
       		   txt=FontText.concatTexts(txt, FontText.textByIndex(47,FontText.curLang),(byte)-2);
       		   txt=FontText.concatTexts(txt, FontText.stringToByte(""+Guys.TOTAL_KILLED), (byte)-2);
       		   txt=FontText.concatTexts(txt, FontText.textByIndex(42,FontText.curLang),(byte)-1);
       		   txt=FontText.concatTexts(txt, FontText.stringToByte(""+Coin.TOTAL_GOLD), (byte)-2);
       		   txt=FontText.concatTexts(txt, FontText.textByIndex(37,FontText.curLang),(byte)-1);
       		   txt=FontText.concatTexts(txt, FontText.textByIndex(44,FontText.curLang),(byte)-2);
       		   txt=FontText.concatTexts(txt, FontText.stringToByte(""+Game.time_game), (byte)-1);
       		   txt=FontText.concatTexts(txt, FontText.textByIndex(46,FontText.curLang),(byte)-1);

     		   parsed = FontText.parseText(txt, 0, txt.length, W * 9 / 10, FontText.font_big_id);
      		   break;

    	   default:break;
    	}
	}

	public void gameLoop(Graphics g) {
        actionLevel(g);

	}

	/**
	 * Phases 0 to 2 load the game classes' resources. Phase 3 resets the session values and loads
	 * the barrier images. A failed image load is printed and loading goes on. Other phase numbers
	 * do nothing.
	 */
	public void nextLoadPhase(int phase){
		switch (phase) {
			case 0: Guys.load(); break;
			case 1: Klint.load(); Kit.load(); Dynamite.load(); Granade.load(); Coin.load(); break;
			case 2: Bullet.load(); InFlames.load(); InFlamesBoss.load(); Shmyak.load(); break;

			case 3: MyBullet.BULLETS=12;
                    LEV=0;Coin.GOLD=0;Klint.HP=100;Klint.god=false;Cheat.loadCheats();
			        try{
			           	for(int i=0;i<img_barrier.length;i++) img_barrier[i]=Image.createImage("/1_obj"+(i+1)+".png");
			           	}
			        catch(Throwable e){e.printStackTrace();}
			        break;

			default: break;
		}
	}

	/**
	 * For 1000 ms after Dynamite.ex_begin, each call moves each axis one pixel at random: 0 moves
	 * it down, 2 moves it up and any other value leaves it, within plus or minus W>>5. After that
	 * window the offset snaps back to zero.
	 */
	public static void shake() {

		if(System.currentTimeMillis()-Dynamite.ex_begin<1000){
			int x=Guys.rand(3);
			int y=Guys.rand(3);

			if(x==0 && dis_x>-(W>>5)) dis_x--; else if(x==2 && dis_x<(W>>5)) dis_x++;
			if(y==0 && dis_y>-(W>>5)) dis_y--; else if(y==2 && dis_y<(W>>5)) dis_y++;
		}else{
           dis_x=0;dis_y=0;
		}

	}

	/**
	 * Left soft starts the action and clears every per-level counter, list count and timer, so
	 * nothing from an earlier attempt carries over. Without a key press, the briefing text is
	 * drawn on black.
	 */
	public void stageWanted(Graphics g){
		if(keys[SOFT_R]){
			keys[SOFT_R]=false;
			pauseGame();
            Snd.sndPlay(0);
			setNextScene(SCENE_MAIN);
            return;
		}

		if(keys[SOFT_L]){
			keys[SOFT_L]=false;
			STAGE=60;//action
			//CLEAR INITIAL VALUES
			start_time=System.currentTimeMillis();
			loadBckg();
			Klint.HP=100;
			Guys.KILLED=0;
			Coin.GOLD=0;
			Dynamite.is=false;
			Kit.is=false;
			Bullet.number=0;
			MyBullet.number=0;
			InFlames.number=0;
			InFlamesBoss.number=0;
			Coin.number=0;
			Guys.state_boss=57;
			// The boss gets its hit points for this level from Data.HP_BOSS and starts as not
			// present.
			Guys.HP_boss=Data.HP_BOSS[LEV];
			Guys.exist_boss=false;
			Guys.num_of_guys=0;
			Granade.number=0;
			Shmyak.number = 0;
			Klint.last_flamer_time=0;
			return;
		}

		//background
        g.setClip(0,0,W,H);
        g.setColor(0x000000);
        g.fillRect(0,0,W,H);

        FontText.renderParseText(g,txt,parsed,0,new int[]{0,0,W,H-15},Graphics.HCENTER,FontText.font_big_id);

        viewSoft(g);
	}

	/**
	 * The failure check comes before any drawing, so the frame that finds HP at zero only switches
	 * to the failed stage. Each subsystem runs in its own try block, so one that throws does not
	 * stop the rest; its errors slot is set instead. The call order is the draw order: background
	 * and world first, then the player, pickups and the HUD on top.
	 */
	public void stagePlaying(Graphics g){
		if(keys[SOFT_R]){
			keys[SOFT_R]=false;
			pauseGame();
            Snd.sndPlay(0);
			setNextScene(SCENE_MAIN);
            return;
		}

		// Left soft has no action here; the flag is cleared so it does not stay set.
		if(keys[SOFT_L]){
			keys[SOFT_L]=false;
		}


		if(Klint.HP<=0){
			STAGE=64;//failed
			loadBckg();
			loadBriefText();
		}else{

			try{
			 viewBckg(g);
			}
			 catch (Exception e) {
				e.printStackTrace();errors[1]=true;
			 }


			 try{
			   Shmyak.actionShmyak(g);
			 }catch (Exception e) {
				 e.printStackTrace();errors[2]=true;
			 }

			try{
  	         Guys.actionGuys(g);
			 }catch (Exception e) {
				 e.printStackTrace();errors[3]=true;
		     }

			try{
			 viewBarrier(g);
			}
			 catch (Exception e) {
				 e.printStackTrace();errors[4]=true;
			 }

			try{
			 Dynamite.actionDynamite(g);
			}
			 catch (Exception e) {
				e.printStackTrace();errors[5]=true;
			 }

			try{
			 Kit.actionKit(g);
		    }
			 catch (Exception e) {
				e.printStackTrace();errors[6]=true;
			 }

			try{
			  InFlames.actionFlames(g);
		    }
			 catch (Exception e) {
				e.printStackTrace();errors[7]=true;
			 }

			try{
			 InFlamesBoss.actionFlames(g);
		    }
			 catch (Exception e) {
				e.printStackTrace();errors[8]=true;
			 }

			try{
			 Klint.actionKlint(g);
		    }
			 catch (Exception e) {
				e.printStackTrace();errors[9]=true;
			 }

			try{
			 MyBullet.actionBullets(g);
		    }
			 catch (Exception e) {
				e.printStackTrace();errors[10]=true;
			 }

			try{
			 Coin.actionCoin(g);
		    }
			 catch (Exception e) {
				e.printStackTrace();errors[11]=true;
			 }

			try{
			  Cheat.actionCheat();
		    }
			 catch (Exception e) {
				e.printStackTrace();errors[12]=true;
			 }


			try{
			  Klint.viewHP(g);
		    }
			 catch (Exception e) {
				e.printStackTrace();errors[13]=true;
			 }

			try{
			  viewSoft(g);
		    }
			 catch (Exception e) {
				e.printStackTrace();errors[14]=true;
			 }

			try{
			  viewDollar(g);
		    }
			 catch (Exception e) {
				e.printStackTrace();errors[15]=true;
			 }

			try{
			  viewKilled(g);
		    }
			 catch (Exception e) {
				e.printStackTrace();errors[16]=true;
			 }



		}
	}

	/**
	 * Level totals are added before loadLevel runs, so the progress it saves includes this level.
	 * LEV is raised first, so the save and the new briefing refer to the next level.
	 */
	public void stageCompleted(Graphics g){
		if(keys[SOFT_R]){
			keys[SOFT_R]=false;
			pauseGame();
            Snd.sndPlay(0);
			setNextScene(SCENE_MAIN);
            return;
		}

		if(keys[SOFT_L]){
			keys[SOFT_L]=false;
			if(LEV==11){
   	           //TOTAL
		  	   Guys.TOTAL_KILLED+=Guys.KILLED;
		  	   Coin.TOTAL_GOLD+=Coin.GOLD;
			   STAGE=65;//game completed
		       loadBriefText();
			}else{
			   //TOTAL
	  	       Guys.TOTAL_KILLED+=Guys.KILLED;
	  	       Coin.TOTAL_GOLD+=Coin.GOLD;
			   LEV++;
			   loadLevel();//background from WANTED
			   loadBckg();//reload background after loadLevel()
			}
			return;
		}

		//background
        g.setClip(0,0,W,H);
        g.setColor(0x000000);
        g.fillRect(0,0,W,H);

        FontText.renderParseText(g,txt,parsed,0,new int[]{0,0,W,H-15},Graphics.HCENTER,FontText.font_big_id);

        viewSoft(g);
	}

	/**
	 * Retries the same level: LEV is unchanged and loadLevel returns to the briefing.
	 */
	public void stageFailed(Graphics g){
		if(keys[SOFT_R]){
			keys[SOFT_R]=false;
			pauseGame();
            Snd.sndPlay(0);
			setNextScene(SCENE_MAIN);
            return;
		}

		if(keys[SOFT_L]){
			keys[SOFT_L]=false;
		    STAGE=59;//wanted
		    loadBriefText();
			loadLevel();//background from WANTED
			return;
		}

		//background
        g.setClip(0,0,W,H);
        g.setColor(0x000000);
        g.fillRect(0,0,W,H);

        FontText.renderParseText(g,txt,parsed,0,new int[]{0,0,W,H-15},Graphics.HCENTER,FontText.font_big_id);

        viewSoft(g);
	}

	/**
	 * Only right soft is handled here; the final screen stays until the player leaves to the main
	 * scene.
	 */
	public void stageGameCompleted(Graphics g){
		if(keys[SOFT_R]){
			keys[SOFT_R]=false;
			pauseGame();
            Snd.sndPlay(0);
			setNextScene(SCENE_MAIN);
            return;
		}

		//background
        g.setClip(0,0,W,H);
        g.setColor(0x000000);
        g.fillRect(0,0,W,H);

        FontText.renderParseText(g,txt,parsed,0,new int[]{0,0,W,H-15},Graphics.HCENTER,FontText.font_big_id);

        viewSoft(g);
	}


	/**
	 * Failure flags set by stagePlaying, with slots 1 to 16 matching the subsystem blocks in call
	 * order.
	 */
	public static boolean[] errors=new boolean[]{false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false};
    /**
     * Guards loadBckg so the ground and top images are created once, however often loadBckg is
     * called.
     */
    public static boolean loaded=false;

    public static void loadBckg(){
		 if(!loaded){
			 loaded=true;
			  try{
      		   img=Image.createImage("/1_ground.png");
      		   top=Image.createImage("/1_top.png");
			  }catch(Throwable e){e.printStackTrace();}
		 }
	}

    /**
     * Draws the top image, then tiles the ground image down from it. For example, with H=320, a
     * top 80 pixels high and a ground tile 64 pixels high, (320-80)/64+1 gives 4 tiles, covering
     * 80 to 336. Everything is moved by the shake offset.
     */
    public void viewBckg(Graphics g) {

    	//background
        g.setClip(0,0,W,H);
        g.setColor(0x000000);
        g.fillRect(0,0,W,H);

        g.drawImage(top, 1+dis_x ,  0+dis_y, Graphics.LEFT | Graphics.TOP);
        for(int i=0;i<(H-top.getHeight())/img.getHeight()+1;i++)
            g.drawImage(img, 1+dis_x , 0+top.getHeight()+i*img.getHeight()+dis_y, Graphics.LEFT | Graphics.TOP);

	}

	public static int[][] BY = new int[][]{
			{49, 126, 187}, {52, 134, 208}, {75, 145, 211},
	};

	/**
	 * LEV%3 picks a row of Guys.XY, so level 4 uses row 1, and columns 0, 1, 3 and 4 give the
	 * bottom edges. The left pieces are right-aligned to Guys.X_left and the right pieces
	 * left-aligned to Guys.X_right.
	 */
	public static void viewBarrier(Graphics g) {
        //left
		g.drawImage(img_barrier[1],Guys.X_left,Guys.XY[LEV%3][1], Graphics.RIGHT|Graphics.BOTTOM);
		g.drawImage(img_barrier[0],Guys.X_left,Guys.XY[LEV%3][0], Graphics.RIGHT|Graphics.BOTTOM);
        //right
		g.drawImage(img_barrier[2],   Guys.X_right, Guys.XY[LEV%3][3], Graphics.LEFT|Graphics.BOTTOM);
		g.drawImage(img_barrier[3],Guys.X_right,   Guys.XY[LEV%3][4], Graphics.LEFT|Graphics.BOTTOM);

	}


	/**
	 * Gold count drawn in the right half of the top 30-pixel strip.
	 */
	public void viewDollar(Graphics g){
		byte[] text=FontText.stringToByte("$"+Coin.GOLD);
		short[] pars = FontText.parseText(text, 0, text.length, W >> 1, FontText.font_small_id);
        FontText.renderParseText(g, text, pars, 0,
                new int[]{W>>1,0,W, 30},
                2, FontText.font_small_id);
	}

	/**
	 * Kills against the level's required count, such as 5/20, drawn in the left half of the top
	 * strip.
	 */
	public void viewKilled(Graphics g){
		byte[] text=FontText.stringToByte("`"+Guys.KILLED+"/"+Data.NUM_OF_GUYS[LEV]);
		short[] pars = FontText.parseText(text, 0, text.length, W >> 1, FontText.font_small_id);
        FontText.renderParseText(g, text, pars, 0,
                new int[]{0,0,W>>1, 30},
                0, FontText.font_small_id);
	}



	/**
	 * Sets the soft-key labels for each stage. During the action a 14-by-14 black box with symbol
	 * 213 is drawn in the bottom-right corner instead of the bar. On the final screen the left
	 * label is left out.
	 */
	public void viewSoft(Graphics g){

		switch(STAGE){
          case 59://wanted
        	  softL=8; softR=9;
        	  drawSoftBar(g, softL, softR);
        	  break;
          case 60://action: stop symbol in the corner
        	  g.setColor(0x000000);
			  g.setClip(W-15,H-18,14,14);
			  g.fillRect(W-15,H-18,14,14);
			  FontText.renderSymbol(g, 213, W-8, H-12, 5, FontText.font_small_id);
        	  break;
          case 63://completed
        	  softL=8; softR=9;
        	  drawSoftBar(g, softL, softR);
        	  break;
          case 64://failed
        	  softL=49; softR=9;
        	  drawSoftBar(g, softL, softR);
        	  break;
          case 65://game completed
        	  softR=9;
        	  drawSoftBar(g, -1, softR);
        	  break;
          default:break;
		}

	}

	/**
	 * Draws num digit by digit. Each renderSymbol call returns the width of its glyph, which moves
	 * the next digit along, and the sum is returned as the total width. For example, 305 draws 3,
	 * 0 and 5. Negative numbers draw nothing and return 0.
	 */
	public int paintInt(Graphics g,int num,int x,int y){
	  int i,j,k,l;
	  if(num>=1000){
        i=FontText.renderSymbol(g, num/1000+0, x, y, 0, FontText.font_small_id);
        j=FontText.renderSymbol(g, (num%1000)/100+0, x+i, y, 0, FontText.font_small_id);
        k=FontText.renderSymbol(g, (num%100)/10+0, x+i+j, y, 0, FontText.font_small_id);
        l=FontText.renderSymbol(g, (num%10)+0, x+i+j+k, y, 0, FontText.font_small_id);

        return i+j+k+l;

	  }else

        if(num>=100 && num<1000){

          i=FontText.renderSymbol(g, num/100+0, x, y, 0, FontText.font_small_id);
          j=FontText.renderSymbol(g, (num%100)/10+0, x+i, y, 0, FontText.font_small_id);
          k=FontText.renderSymbol(g, (num%10)+0, x+j+i, y, 0, FontText.font_small_id);
          return i+j+k;

        }else

          if(num<100 && num>=10){
        	  i=FontText.renderSymbol(g, num/10+0, x, y, 0, FontText.font_small_id);
        	  j=FontText.renderSymbol(g, (num%10)+0, x+i, y, 0, FontText.font_small_id);
        	  return i+j;
        }else

          if(num<10 && num>=0){
        	  return FontText.renderSymbol(g, num+0, x, y, 0, FontText.font_small_id);
           }


	  return 0;
	}

	public static Random r=new Random(System.currentTimeMillis());
	
	/**
	 * Masking keeps the value from 0 to 32767 before the modulus, so the result runs from 0 to
	 * num-1. For example, a raw value of -1 masks to 32767, which gives 1 for num 3. num must be
	 * positive, or the modulus throws.
	 */
	public int rand(int num){
		return (r.nextInt() & 0x7FFF) % num;
	}

	/**
	 * Unknown stages draw nothing for that frame.
	 */
	public void actionLevel(Graphics g){
		switch(STAGE){
             case 59:stageWanted(g);break;
             case 60:stagePlaying(g);break;
             case 63:stageCompleted(g);break;
             case 64:stageFailed(g);break;
             case 65:stageGameCompleted(g);break;
             default:break;
		}
	}

	/**
	 * Track whether keys 4 and 6 are held.
	 */
	boolean k4;
	boolean k6;
	/**
	 * Every key goes to Cheat before the stage check. Movement starts only in the action stage,
	 * and it records when and where the motion began.
	 */
	@Override
	public void numKeyPressed(int keyCode) {

		Cheat.addInt(keyCode);

		if(STAGE==60){
			switch (keyCode) {
			case 4: k4=true;Klint.go_left=true;Klint.last_motion_time=System.currentTimeMillis();Klint.last_motion_position=Klint.KlintPos; break;
			case 6: k6=true;Klint.go_right=true;Klint.last_motion_time=System.currentTimeMillis();Klint.last_motion_position=Klint.KlintPos; break;
			}
		}
	}

	/**
	 * Releasing key 4 or 6 stops that direction in any stage. The stop time and position are
	 * recorded for every release.
	 */
	@Override
	public void numKeyReleased(int keyCode) {

		switch (keyCode) {
		case 4: k4=false;Klint.go_left=false;break;
		case 6: k6=false;Klint.go_right=false;break;
		}

		Klint.last_motion_time=System.currentTimeMillis();
		Klint.last_motion_position=Klint.KlintPos;
	}


	/**
	 * Moves y down by 56 and prints the point; the game state is not changed.
	 */
	protected void pointerPressed(int x, int y){
			y+=56;
			System.out.println(x+":"+y);
	}

	protected void pointerReleased(int x, int y){
	}


}
