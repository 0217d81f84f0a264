/*
 * Shows an analog clock made of a body, a dial and three hands with offset shadows, drawn over a
 * tinted tile grid with a scrolling rainbow strip and two full-screen circle overlays. It also
 * shows a digital time readout and a date text that pops up on touch. show() rebuilds the whole
 * actor tree from Settings and must run before render() or start_show_pop_up_text(), since both
 * use the actors it creates. render() reads the wall clock every frame, but rotates the hands,
 * rewrites the texts and plays chimes only once per second. resume() reloads Settings and
 * reapplies volume, particles, colours, scales and clock position. Static fields (clockgroup,
 * textdategroup, touch_point, NeedChangeSoundState, effect_sparks) are shared state that render()
 * polls.
 */
package com.jalnetor.bestclock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Calendar;

public class GameScreen extends AbstractScreen {
    
    /**
     * Each hand has a shadow image given the same rotation every update. Only the hands are
     * tinted, so the shadows keep their texture colours.
     */
    private Image hourarrow;
	private Image minarrow;
	private Image secarrow;
	private Image hourarrowshadow;
	private Image minarrowshadow;
	private Image secarrowshadow;
	/**
	 * Static so the static start_show_pop_up_text can reach the stage through it. It is null until
	 * show() runs. Its unscaled size is 450x450, and every clock part is laid out in that space.
	 */
	public static Group clockgroup;
	private Image digitclock;
	
	/**
	 * Clock body, created from Assets.bodyanimation.
	 */
	private AnimatedImage bodyclock;

	private Image bgcircle;
	private Image textcircle;
	
	private Group tilegroup;
	private Group tilemaskgroup;
	/**
	 * Holds two stacked rainbow strips and is scrolled down forever. render() snaps it back to y =
	 * 0.
	 */
	private Group rainbowgr;	
	private Group texttimegroup;
	/**
	 * Static because start_show_pop_up_text is static and changes its alpha and visibility.
	 */
	private static Group textdategroup;

	/**
	 * Side of one background tile in pixels, worked out in show(). Portrait 1080x1920 with
	 * tile_size "large": 146 * 2.16 * 0.75 = 236.52.
	 */
	float bgtileSize;
	/**
	 * Column and row counts that cover the screen, ceil(width/tile) and ceil(height/tile). With
	 * the example above they are 5 and 9.
	 */
	int tile_i_max;
    int tile_j_max;
    
    /**
     * 0.9 of the shorter screen side divided by the 450 design size, so 1080 wide gives
     * 1080/450*0.9 = 2.16. Clock, text and tile scales are all derived from it.
     */
    float clockgroupScale;
  
    
	/**
	 * Adds up frame time and is reset to 0 in show().
	 */
	float stateTime;	
	/**
	 * Length in seconds of the fade-ins set up in show(). It is 1.
	 */
	float fadeoutDuration;
	
	/**
	 * Replaced with a fresh snapshot every frame in render().
	 */
	private Calendar calendar;
	
	private TextActor textTime;
	private TextActor textDate;
	
	/**
	 * A 1x1 actor at clockgroup's local origin. localToStageCoordinates on it gives the stage y of
	 * the scaled clock's bottom edge, which ReRenderText uses to place the digital readout.
	 */
	private Actor dummy_actor;
		
	/**
	 * Rebuilt in show() and resume() from the particle settings, and removed from the stage when
	 * particles are turned off.
	 */
	public static SparksActor effect_sparks;
	
	/**
	 * Arms the start chime. It is cleared when the start chime plays and set again a few minutes
	 * after each chime slot, so each slot gets the start chime once.
	 */
	boolean needchimestart = true;
	
	/**
	 * Seconds since midnight of the last per-second update. Starting at -1 matches no real value,
	 * so the first frame that qualifies always updates.
	 */
	int lastsecond = -1;
		
	static float PointX = 0;
    static float MoveX = 0;
    /**
     * When render() finds it set, it clears the flag and starts or stops the ticking music to
     * match Settings.sound_ticking_of_clock.
     */
    static boolean NeedChangeSoundState = false;
    
    /**
     * Reset to false in show().
     */
    public static boolean NeedComplete = false;
    
    /**
     * Nothing in this class clears it, so ReRenderText re-lays out the digital readout on every
     * frame and picks up text bounds as they change.
     */
    private boolean need_rerender_text = true;
    
    /**
     * While true, the pop-up's alpha rises toward 0.8. Once it is false, the alpha falls until the
     * pop-up is hidden.
     */
    private boolean textdate_transparency_down = true;
    
    /**
     * Upward offset of the pop-up from the touch point. It grows by text_date_pos_koef each frame
     * and returns to 0 when the pop-up ends.
     */
    private float text_date_pos_add = 0;
    
    /**
     * Per-frame upward drift, tied to screen height. On a 1920-pixel screen it is 0.5 pixels a
     * frame. It is read when the screen is constructed, so Gdx.graphics must be ready by then.
     */
    private final float text_date_pos_koef = Gdx.graphics.getHeight() / 3840f;
    
    /**
     * Pop-up anchor in stage coordinates. It is non-null only while the date pop-up is animating.
     */
    public static Vector2 touch_point = null;

    /**
     * Assets are loaded here, once, before any show() uses their textures, sounds or font.
     */
    public GameScreen(JalneTorBestClock game, Resolver resolver) {
        super(game, resolver);
        Assets.load(game);            
    }
	
	/**
	 * Fills a grid of 2*tile_i_max columns by tile_j_max rows, starting at the group's origin.
	 * With 5x9 that makes 90 tiles. Any tile_type other than t_02 to t_11 falls back to bgtile_01.
	 * A bg_color other than the four names leaves the tile untinted.
	 */
	private void initBGTile(Group gr)
    {   
        for(int i =0;i<(tile_i_max*2);i++)
        {          
           for(int j =0;j<tile_j_max;j++)
           {
               Image bgtile;
               
               if (Settings.tile_type.equals("t_02")) bgtile = new Image(Assets.bgtile_02);
               else if (Settings.tile_type.equals("t_03")) bgtile = new Image(Assets.bgtile_03);
               else if (Settings.tile_type.equals("t_04")) bgtile = new Image(Assets.bgtile_04);
               else if (Settings.tile_type.equals("t_05")) bgtile = new Image(Assets.bgtile_05);
               else if (Settings.tile_type.equals("t_06")) bgtile = new Image(Assets.bgtile_06);
               else if (Settings.tile_type.equals("t_07")) bgtile = new Image(Assets.bgtile_07);
               else if (Settings.tile_type.equals("t_08")) bgtile = new Image(Assets.bgtile_08);
               else if (Settings.tile_type.equals("t_09")) bgtile = new Image(Assets.bgtile_09);
               else if (Settings.tile_type.equals("t_10")) bgtile = new Image(Assets.bgtile_10);
               else if (Settings.tile_type.equals("t_11")) bgtile = new Image(Assets.bgtile_11);               
               else bgtile = new Image(Assets.bgtile_01);
               
               if (Settings.bg_color.equals("gold")) bgtile.setColor(1f,1f,1f,1f);
               if (Settings.bg_color.equals("blue")) bgtile.setColor(0.25f,0.7f,1f,1f);
               if (Settings.bg_color.equals("red")) bgtile.setColor(1f,0.5f,0.5f,1f);
               if (Settings.bg_color.equals("green")) bgtile.setColor(0.5f,1f,0.5f,1f);
               
               // Tile (i, j) sits at (i*size, j*size) in group space, so neighbouring tiles meet
               // edge to edge.
               ClockActorAddGroup(gr,bgtile,bgtileSize, bgtileSize, bgtileSize * i, bgtileSize * j);
           }
        }
        

    }
	
	/**
	 * Builds the same grid as initBGTile with the matching mask textures, untinted. Drawn above
	 * the rainbow, it sets which parts of the moving colour show through.
	 */
	private void initBGMask(Group gr)
    {
        for(int i =0;i<(tile_i_max*2);i++)
        {          
           for(int j =0;j<tile_j_max;j++)
           {
               Image bgmask;
               if (Settings.tile_type.equals("t_02")) bgmask = new Image(Assets.bgmask_02);
               else if (Settings.tile_type.equals("t_03")) bgmask = new Image(Assets.bgmask_03);
               else if (Settings.tile_type.equals("t_04")) bgmask = new Image(Assets.bgmask_04);
               else if (Settings.tile_type.equals("t_05")) bgmask = new Image(Assets.bgmask_05);
               else if (Settings.tile_type.equals("t_06")) bgmask = new Image(Assets.bgmask_06);
               else if (Settings.tile_type.equals("t_07")) bgmask = new Image(Assets.bgmask_07);
               else if (Settings.tile_type.equals("t_08")) bgmask = new Image(Assets.bgmask_08);
               else if (Settings.tile_type.equals("t_09")) bgmask = new Image(Assets.bgmask_09);
               else if (Settings.tile_type.equals("t_10")) bgmask = new Image(Assets.bgmask_10);
               else if (Settings.tile_type.equals("t_11")) bgmask = new Image(Assets.bgmask_11);               
               else bgmask = new Image(Assets.bgmask_01);
              
               ClockActorAddGroup(gr,bgmask,bgtileSize, bgtileSize, bgtileSize * i, bgtileSize * j);
           }
        }        
    }
	
	/**
	 * Stacks two identical strips, each 2*height tall, at y = 0 and y = 2*height, which fills the
	 * group's 4*height. When the group has scrolled down 2*height, the second strip sits exactly
	 * where the first began, so snapping back to 0 is not visible.
	 */
	private void initBGRainbow(Group gr)
    {
        for(int i =0;i<2;i++)
        {
            Image rainbow = new Image(Assets.rainbowtr);
            
            ClockActorAddGroup(gr,rainbow,Gdx.graphics.getWidth(), Gdx.graphics.getHeight()*2, 0f,Gdx.graphics.getHeight()*2*i  );
            
        }  
    }

	/**
	 * Sets the actor's size and position in group space and puts its origin at its centre, so
	 * rotation and scale pivot about that centre.
	 */
	private void ClockActorAddGroup(Group group,Actor actor,float w,float h,float x,float y)
    {	
	    actor.setSize(w, h);
	    actor.setPosition(x, y);
	    actor.setOrigin(w/2f,h/2f);
	    
	    group.addActor(actor);
    }
		
	@Override
	public void render (float delta)
	{
		// Clears to opaque black before the stage draws over it.
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);				
        
	    stateTime += Gdx.graphics.getDeltaTime();
        
        calendar = Calendar.getInstance();
		    		
		// Calendar fields use Java's conventions: DAY_OF_WEEK runs 1..7 starting with Sunday,
		// MONTH runs 0..11, and HOUR_OF_DAY runs 0..23.
		int dayw = calendar.get(Calendar.DAY_OF_WEEK);
		int daym = calendar.get(Calendar.DAY_OF_MONTH);
	    int dayy = calendar.get(Calendar.DAY_OF_YEAR);
	    int weeky = calendar.get(Calendar.WEEK_OF_YEAR);	    
	    int month = calendar.get(Calendar.MONTH);
	    int year = calendar.get(Calendar.YEAR);
	    
	    int hour = calendar.get(Calendar.HOUR_OF_DAY);
	    int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int mlsecond = calendar.get(Calendar.MILLISECOND);
		
	    // The moveBy action never stops. Once the strip has travelled past 2 screen heights it is
	    // reset to the top. At 2*height per 20 s this happens about every 20 seconds.
	    if (rainbowgr.getY() < -(2f * Gdx.graphics.getHeight()))
	    {   	        
	        rainbowgr.setY(0);
	    }
		
        // Hands, text and chimes update once a second, on the first frame in its first 100 ms. A
        // frame gap longer than 100 ms can skip a whole second's update.
        int daysecond = (hour * 60 + minute) * 60 + second;
        if ((mlsecond < 100) & (daysecond != lastsecond))
		{	       		            
            lastsecond = daysecond;
            // Angles in degrees clockwise from 12. At 15:30:45 the second hand is 45/60*360 = 270,
            // the minute hand (30.75/60)*360 = 184.5, and the hour hand (15.5 % 12)/12*360 = 105.
            float angle_sec   = (second / 60f * 360f);
            float angle_min   = ((minute + (second / 60f)) / 60f * 360f);            
            float angle_hour  = ((hour + (minute / 60f)) % 12 / 12f * 360f );
            
            // scene2d rotation is counter-clockwise for positive degrees, so the angle is negated
            // to turn the hands clockwise.
            hourarrow.setRotation(-1f * angle_hour);
    		minarrow.setRotation(-1f * angle_min);
    		secarrow.setRotation(-1f * angle_sec);
    		
    		hourarrowshadow.setRotation(-1f * angle_hour);
    		minarrowshadow.setRotation(-1f * angle_min);
    		secarrowshadow.setRotation(-1f * angle_sec);
    		
    		// Always 24-hour with zero padding, e.g. "09 : 05 : 07".
    		textTime.updateText(String.format("%02d : %02d : %02d", hour, minute, second));
    		
    		// 12-hour value for the number of hour strikes: 0 and 12 give 12, 13 gives 1, 23 gives
    		// 11.
    		int hourampm = 12;
    		switch (hour)
			   {
			   case 0: hourampm = 12;
			   		   break;
			   case 1: hourampm = 1;
       			   	   break;
			   case 2: hourampm = 2;
       			   	   break;	
			   case 3: hourampm = 3;
       			   	   break;
			   case 4: hourampm = 4;
   			   	   	   break;	
			   case 5: hourampm = 5;
			   	   	   break;	
			   case 6: hourampm = 6;   			   	   
   			   	   	   break;
			   case 7: hourampm = 7;
			   	   	   break;
			   case 8: hourampm = 8;
   			   	   	   break;	
			   case 9: hourampm = 9;
			   	   	   break;	
			   case 10: hourampm = 10;
			   	   	    break;    			   			   
			   case 11: hourampm = 11;
				   	    break;
			   case 12: hourampm = 12;
				   	   	break;
			   case 13: hourampm = 1;
	       			   	break;
			   case 14: hourampm = 2;
	       			   	break;	
			   case 15: hourampm = 3;
	       			   	break;
			   case 16: hourampm = 4;
	   			   	    break;	
			   case 17: hourampm = 5;
			   	   	    break;	
			   case 18: hourampm = 6;   			   	   
	   			   	    break;
			   case 19: hourampm = 7;
			   	   	    break;
			   case 20: hourampm = 8;
	   			   	    break;	
			   case 21: hourampm = 9;
			   	   	    break;	
			   case 22: hourampm = 10;
			   	   	    break;    			   			   
			   case 23: hourampm = 11;
				   	    break;
			   case 24: hourampm = 12;
    	  		   		break;
			   }
			
			String curd = "";
			
			// Maps Calendar's day index to bundle keys: 1 (Sunday) gives day_01 and 7 gives
			// day_07.
			switch(dayw)
			{
			case 1: curd = myBundle.get("day_01");
			        break;
			case 2: curd = myBundle.get("day_02");
                    break;
			case 3: curd = myBundle.get("day_03");
        			break;
			case 4: curd = myBundle.get("day_04");
        			break;
			case 5: curd = myBundle.get("day_05");
        			break;
			case 6: curd = myBundle.get("day_06");
        			break;
			case 7: curd = myBundle.get("day_07");
        			break;
			}
						
			String curm = "";
			
			// MONTH is zero-based, so 0 gives month_01 and 11 gives month_12.
			switch(month)
            {
            case 0: curm = myBundle.get("month_01");
                    break;
            case 1: curm = myBundle.get("month_02");
                    break;
            case 2: curm = myBundle.get("month_03");
                    break;
            case 3: curm = myBundle.get("month_04");
                    break;
            case 4: curm = myBundle.get("month_05");
                    break;
            case 5: curm = myBundle.get("month_06");
                    break;
            case 6: curm = myBundle.get("month_07");
                    break;
            case 7: curm = myBundle.get("month_08");
                    break;
            case 8: curm = myBundle.get("month_09");
                    break;
            case 9: curm = myBundle.get("month_10");
                    break;
            case 10: curm = myBundle.get("month_11");
                     break;
            case 11: curm = myBundle.get("month_12");
                     break;
            }
					
			// Builds five lines: the "today" label, then day, month and year, then the weekday,
			// then the day of the year, then the week of the year, each number padded to at least
			// two digits.
			textDate.updateText(myBundle.get("today") + "\n" + String.format("%02d", daym)+ "  " 
			                   + curm + "  " + String.format("%02d",year) + "\n"
					           + curd  + "\n" +String.format("%02d", dayy) + "  " + myBundle.get("day_of_year") + "\n"
					           + String.format("%02d", weeky) + "  " + myBundle.get("week_of_year"));
			
			
    		// At hh:00:00 the start chime plays. Then one strike plays per second for seconds 2
    		// through hourampm+1. At 15:00 hourampm is 3, so strikes fall at seconds 2, 3 and 4.
    		// Any chimes_frequency other than hour, half or quarters plays nothing.
    		if (Settings.chimes_frequency.equals("hour"))
    		{
    		    if ((second < 1)&(minute < 1) & (needchimestart))
    		    {
    		        needchimestart = false;
    		        Assets.playSound(Assets.startchimeSound); 
    		    }
    		    
                if ((second < (hourampm+2)) & (minute == 0) & (second > 1)) 
                {                  	
                    Assets.playSound(Assets.chimeSound);          
                }
                
                // Re-arms the start chime for the next hour as soon as minute 0 has passed.
                if (minute > 0) needchimestart = true;               
    		}
    		
    		// Start chime at :00 and :30, the full hour count at :00, and a single strike at
    		// second 2 of :30, because only second 2 satisfies 1 < second < 3.
    		if (Settings.chimes_frequency.equals("half"))
            {
                if (((second < 1)&(minute < 1) & (needchimestart)) 
                  || ((second < 1)&(minute > 29) & (minute < 31)& (needchimestart)))
                {
                    needchimestart = false;
                    Assets.playSound(Assets.startchimeSound);
                }
                
                if ((second < (hourampm+2)) & (minute == 0) & (second > 1))
                    Assets.playSound(Assets.chimeSound);
                
                if ((second < 3) & (minute == 30) & (second > 1))
                    Assets.playSound(Assets.chimeSound);
                
                // Re-arms during minutes 1-2 and 31-32, after each slot's start chime has played.
                if (((minute < 3) & (minute > 0)) || ((minute < 33) & (minute > 30)))
                        needchimestart = true;          
            }
    		
    		// Start chime at :00, :15, :30 and :45, the full hour count at :00, and one strike at
    		// second 2 of each other quarter.
    		if (Settings.chimes_frequency.equals("quarters"))
            {
    		    if (((second < 1)&(minute < 1) & (needchimestart))
                        || ((second < 1)&(minute > 14) & (minute < 16)& (needchimestart))
                        || ((second < 1)&(minute > 29) & (minute < 31)& (needchimestart))
                        || ((second < 1)&(minute > 44) & (minute < 46)& (needchimestart)))
                    {
                        needchimestart = false;
                        Assets.playSound(Assets.startchimeSound);         
                    }
                    
                    if ((second < (hourampm+2)) & (minute == 0) & (second > 1)) 
                    {   
                        Assets.playSound(Assets.chimeSound);                    
                    }
                    
                    if (((second < 3) & (minute == 15) & (second > 1))
                      ||((second < 3) & (minute == 30) & (second > 1)) 
                      ||((second < 3) & (minute == 45) & (second > 1)))
                    {
                        Assets.playSound(Assets.chimeSound);                        
                    }
                    
                    // Re-arms during the two minutes after each quarter, e.g. minutes 16-17 after
                    // :15.
                    if (((minute < 3) & (minute > 0)) || ((minute < 18) & (minute > 15))
                                || ((minute < 33) & (minute > 30)) || ((minute < 48) & (minute > 45)))
                            needchimestart = true;
            }    		    		
		} 
        
        // The flag is cleared before acting, so each request toggles the music at most once.
        if (NeedChangeSoundState)
        {
            NeedChangeSoundState = false;
            if (!Settings.sound_ticking_of_clock)
            {
                if (Assets.music.isPlaying()) Assets.music.stop();               
            } else
            {
                if (!Assets.music.isPlaying())Assets.music.play();
            }
        }      
              		
		// Read every frame, so a change to digital_clock_show takes effect without a rebuild.
		texttimegroup.setVisible(Settings.digital_clock_show);
		
        if (need_rerender_text)
        {
            ReRenderText();
        }
        
        // The pop-up animates only while a touch has set touch_point. show_pop_up_text clears it
        // when the fade ends.
        if (touch_point != null) show_pop_up_text();		
				
	    // act() must run before draw(). It advances the fade-ins, the rainbow scroll and any
	    // particle or image animation.
	    stage.act(delta);
	    stage.draw();	    
	}
	
	/**
	 * Sets the group's size to the text bounds times the group scale, so centring uses on-screen
	 * pixels, since a Group's own size is not scaled. It then places the readout from
	 * aclock_position and digital_clock_position. Any pair not matched keeps the previous
	 * position.
	 */
	private void ReRenderText()
    {
        if (textTime.getTextBounds() != null)
        {
            texttimegroup.setSize(textTime.getTextBounds().width * texttimegroup.getScaleX(),
                                  textTime.getTextBounds().height * texttimegroup.getScaleY());
        }        
        
        if (Settings.aclock_position.equals("center"))
        {
            if (Settings.digital_clock_position.equals("up"))
            {
                // t is the stage y of the scaled clock's top edge. With 1920 height and a centred
                // clock drawn 972 tall, the bottom is at 474 and t = 1446. The readout's top then
                // lands at the middle of the 474-pixel gap above the clock, at y = 1683.
                float t = dummy_actor.localToStageCoordinates(new Vector2()).y + clockgroup.getHeight() * clockgroup.getScaleY();                
                
                texttimegroup.setPosition((Gdx.graphics.getWidth()- texttimegroup.getWidth())/2f,
                                          ((Gdx.graphics.getHeight()- t)/2f) + t - texttimegroup.getHeight());
            }
            
            if (Settings.digital_clock_position.equals("down"))
            {
                // Puts the readout's bottom at half the height below the clock, raised by its own
                // height.
                texttimegroup.setPosition((Gdx.graphics.getWidth()- texttimegroup.getWidth())/2f,
                                          ((dummy_actor.localToStageCoordinates(new Vector2()).y)/2f) + texttimegroup.getHeight());
                System.out.println();
            }
        }
        
        if (Settings.aclock_position.equals("up"))
        {
            if (Settings.digital_clock_position.equals("up"))
            {                
                // Here t is the clock's bottom edge. The readout sits at two thirds of that
                // height, in the space below the clock.
                float t = dummy_actor.localToStageCoordinates(new Vector2()).y;
                texttimegroup.setPosition((Gdx.graphics.getWidth()- texttimegroup.getWidth())/2f,
                                          t - t / 3f);             
            }
            
            if (Settings.digital_clock_position.equals("down"))
            {
                // Puts the readout at one third of the height of the space below the clock.
                texttimegroup.setPosition((Gdx.graphics.getWidth()- texttimegroup.getWidth())/2f,
                                          ((dummy_actor.localToStageCoordinates(new Vector2()).y)/3f));

            }
        }
        
        if (Settings.aclock_position.equals("down"))
        {
            if (Settings.digital_clock_position.equals("up"))
            {
                // t is the clock's top edge. The readout sits two thirds of the way up the space
                // above it.
                float t = dummy_actor.localToStageCoordinates(new Vector2()).y + clockgroup.getHeight() * clockgroup.getScaleY();   
                texttimegroup.setPosition((Gdx.graphics.getWidth()- texttimegroup.getWidth())/2f,
                                         (((Gdx.graphics.getHeight()- t)/3f) * 2f) + t);
            }
            
            if (Settings.digital_clock_position.equals("down"))
            {
                // Places the readout one third of the way up the space above the clock's top edge.
                float t = dummy_actor.localToStageCoordinates(new Vector2()).y + clockgroup.getHeight() * clockgroup.getScaleY();   
                texttimegroup.setPosition((Gdx.graphics.getWidth()- texttimegroup.getWidth())/2f,
                                         ((Gdx.graphics.getHeight()- t)/3f) + t);             
            }
        }
    }

	@Override
	public void show ()
	{	
	    // The base class runs first. stage is then cleared, so repeated show() calls rebuild from
	    // scratch instead of stacking duplicate actors.
	    super.show();
	    
	    if ((Settings.sound_ticking_of_clock)&&(!Assets.music.isPlaying())) Assets.music.play();
	    
	    // Resets shared flags and the chime arm so state from an earlier visit does not leak into
	    // this one.
	    NeedComplete = false;
	    NeedChangeSoundState = false;
        needchimestart = true;
        
        stateTime = 0;	  
        fadeoutDuration = 1f;
	    	   
	    stage.clear();
	    	    	    		
		bodyclock     = new AnimatedImage(Assets.bodyanimation);
		digitclock    = new Image(Assets.digitspart);
		hourarrowshadow  = new Image(Assets.hourarrowshpart);
		hourarrow  = new Image(Assets.hourarrowpart);
		minarrowshadow  = new Image(Assets.minarrowshpart);
		minarrow  = new Image(Assets.minarrowpart);
		secarrowshadow  = new Image(Assets.secarrowshpart);
		secarrow  = new Image(Assets.secarrowpart);
		
		// Tints the body, dial and hands alike. Any other aclock_color leaves them untinted.
		if (Settings.aclock_color.equals("gold")) 
		{
		    bodyclock.setColor(1f,1f,1f,1f);
		    digitclock.setColor(1f,1f,1f,1f);
		    hourarrow.setColor(1f,1f,1f,1f);
		    minarrow.setColor(1f,1f,1f,1f);
		    secarrow.setColor(1f,1f,1f,1f);
		}
        if (Settings.aclock_color.equals("blue")) 
        {
            bodyclock.setColor(0.25f,0.7f,1f,1f);
            digitclock.setColor(0.25f,0.7f,1f,1f);
            hourarrow.setColor(0.25f,0.7f,1f,1f);
            minarrow.setColor(0.25f,0.7f,1f,1f);
            secarrow.setColor(0.25f,0.7f,1f,1f);
        }
        if (Settings.aclock_color.equals("red")) 
        {
            bodyclock.setColor(1f,0.5f,0.5f,1f);
            digitclock.setColor(1f,0.5f,0.5f,1f);
            hourarrow.setColor(1f,0.5f,0.5f,1f);
            minarrow.setColor(1f,0.5f,0.5f,1f);
            secarrow.setColor(1f,0.5f,0.5f,1f);
        }
        if (Settings.aclock_color.equals("green")) 
        {
            bodyclock.setColor(0.5f,1f,0.5f,1f);
            digitclock.setColor(0.5f,1f,0.5f,1f);
            hourarrow.setColor(0.5f,1f,0.5f,1f);
            minarrow.setColor(0.5f,1f,0.5f,1f);
            secarrow.setColor(0.5f,1f,0.5f,1f);
        }    
        
        // The placeholder text gives textTime real bounds for the first layout, before the first
        // per-second update.
        textTime = new TextActor(Assets.font, "00 : 00 : 00");   
        textTime.setOrigin(0,0);
        textTime.setPosition(0,0);
        
        if (Settings.digital_clock_color.equals("gold")) textTime.setColor(1f,1f,1f,1f);
        if (Settings.digital_clock_color.equals("blue")) textTime.setColor(0.25f,0.7f,1f,1f);
        if (Settings.digital_clock_color.equals("red")) textTime.setColor(1f,0.5f,0.5f,1f);
        if (Settings.digital_clock_color.equals("green")) textTime.setColor(0.5f,1f,0.5f,1f);
        
        texttimegroup = new Group();
        texttimegroup.addActor(textTime);
        texttimegroup.setPosition(0,0);
        
        // Empty until the first per-second update in render() fills it.
        textDate = new TextActor(Assets.font, ""); 
        textDate.setOrigin(0,0);
        textDate.setPosition(0,0);
        
        if (Settings.date_color.equals("gold")) textDate.setColor(1f,1f,1f,1f);
        if (Settings.date_color.equals("blue")) textDate.setColor(0.5f,0.7f,1f,1f);
        if (Settings.date_color.equals("red")) textDate.setColor(1f,0.5f,0.5f,1f);
        if (Settings.date_color.equals("green")) textDate.setColor(0.5f,1f,0.5f,1f);
        
        textdategroup = new Group();
        textdategroup.addActor(textDate);
        // Parked off-screen and hidden until a touch shows it.
        textdategroup.setPosition(-1000,0);
	    	    	    
	    clockgroup = new Group();
	    clockgroup.setSize(450, 450);	    
	    clockgroup.setOrigin(225, 225);
	    
	    // Added first, at local (0,0), so its stage position follows clockgroup's scale and
	    // position.
	    dummy_actor = new Actor();
	    dummy_actor.setSize(1f, 1f);
	    
	    // Every hand and shadow rectangle is scaled by koef. A hand's centre lands at about
	    // (239+33)*koef = 225 across and (86+189)*koef = 227.5 up, near the dial centre, so
	    // rotating about its own centre turns it about the dial. Each shadow is offset from its
	    // hand by a few more units, and add order is draw order.
	    float koef = 0.8272059f;
			    
	    clockgroup.addActor(dummy_actor);
	    ClockActorAddGroup(clockgroup,bodyclock,450, 450, 0f,0f                   );	    
	    ClockActorAddGroup(clockgroup,digitclock,380,418,33,10                    );		
		ClockActorAddGroup(clockgroup,hourarrowshadow,66*koef,378*koef,242*koef,83*koef );
		ClockActorAddGroup(clockgroup,hourarrow,66*koef,378*koef,239*koef,86*koef );
		ClockActorAddGroup(clockgroup,minarrowshadow,66*koef,378*koef,244*koef,81*koef );
		ClockActorAddGroup(clockgroup,minarrow,66*koef,378*koef,239*koef,86*koef );
		ClockActorAddGroup(clockgroup,secarrowshadow,66*koef,378*koef,246*koef,79*koef );
		ClockActorAddGroup(clockgroup,secarrow,66*koef,378*koef,239*koef,86*koef );
		
				
		// The shorter screen side sets the scale, so a square clock fits in either orientation.
		if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight())			
		    clockgroupScale = (Gdx.graphics.getWidth() / clockgroup.getWidth())*0.9f;
		else
		    clockgroupScale = (Gdx.graphics.getHeight() / clockgroup.getHeight())*0.9f;
		
		
		// Size settings other than small, middle or large leave the matching group at scale 1.
		texttimegroup.setScale(clockgroupScale*0.5f);
		
		if (Settings.date_size.equals("small")) textdategroup.setScale(clockgroupScale*0.3f);
		if (Settings.date_size.equals("middle")) textdategroup.setScale(clockgroupScale*0.45f);
		if (Settings.date_size.equals("large")) textdategroup.setScale(clockgroupScale*0.6f);
		
		if (Settings.aclock_size.equals("small")) clockgroup.setScale(clockgroupScale*0.5f);
		if (Settings.aclock_size.equals("middle")) clockgroup.setScale(clockgroupScale*0.7f);
		if (Settings.aclock_size.equals("large")) clockgroup.setScale(clockgroupScale);
		
		// Position uses the unscaled size, but scale pivots about the 225,225 origin. The scaled
		// clock is therefore centred horizontally, with its centre at height/2, 2*height/3 or
		// height/3.
		if (Settings.aclock_position.equals("center")) 
		     clockgroup.setPosition((Gdx.graphics.getWidth()-clockgroup.getWidth()) / 2f, (Gdx.graphics.getHeight() / 2f) - (clockgroup.getHeight()/2f));
		
		if (Settings.aclock_position.equals("up")) 
             clockgroup.setPosition((Gdx.graphics.getWidth()-clockgroup.getWidth()) / 2f, Gdx.graphics.getHeight()-(Gdx.graphics.getHeight() / 3f) - (clockgroup.getHeight()/2f));
		
		if (Settings.aclock_position.equals("down")) 
             clockgroup.setPosition((Gdx.graphics.getWidth()-clockgroup.getWidth()) / 2f, (Gdx.graphics.getHeight() / 3f) - (clockgroup.getHeight()/2f));
				
		// Defaults to 0.75 when tile_size matches none of the three names.
		float tilesizemodifer = 0.75f;
		
		if (Settings.tile_size.equals("small")) tilesizemodifer = 0.3f;
		if (Settings.tile_size.equals("middle")) tilesizemodifer = 0.5f;	
		if (Settings.tile_size.equals("large")) tilesizemodifer = 0.75f;
		
		bgtileSize     = 146f*clockgroupScale*tilesizemodifer;
		tile_i_max = (int) Math.ceil(Gdx.graphics.getWidth()/bgtileSize);
	    tile_j_max = (int) Math.ceil(Gdx.graphics.getHeight()/bgtileSize);	    	    
		
	    tilegroup = new Group();
        // The group is sized to the covering grid and centred. Portrait 1080x1920 gives 1182.6 by
        // 2128.7, placed at (-51.3, -104.3), so the overhang is split evenly on each side.
        tilegroup.setSize(tile_i_max*bgtileSize, tile_j_max*bgtileSize);      
        initBGTile(tilegroup);        
        tilegroup.setPosition((Gdx.graphics.getWidth()-tilegroup.getWidth())/2f, (Gdx.graphics.getHeight()-tilegroup.getHeight())/2f);
        
        tilemaskgroup = new Group();
        tilemaskgroup.setSize(tile_i_max*bgtileSize, tile_j_max*bgtileSize);      
        initBGMask(tilemaskgroup);	    
        tilemaskgroup.setPosition((Gdx.graphics.getWidth()-tilemaskgroup.getWidth())/2f, (Gdx.graphics.getHeight()-tilemaskgroup.getHeight())/2f);
        
        rainbowgr = new Group();
        rainbowgr.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()*4);
        initBGRainbow(rainbowgr);
        
        bgcircle = new Image(Assets.circlereg);
        bgcircle.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()); 
        bgcircle.setPosition(0f,0f);
        
        textcircle = new Image(Assets.circletextreg);
        textcircle.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()); 
        textcircle.setPosition(0f,0f);
        
        // Scrolls down 2*height every 20 seconds, forever, and render() wraps it.
        rainbowgr.addAction(Actions.forever(Actions.moveBy(0,-(2f * Gdx.graphics.getHeight()),20)));
        
        // Everything faded in starts fully transparent. The rainbow fades in only when
        // bg_change_color is set, otherwise it stays invisible.
        tilegroup.setColor(1f,1f,1f,0f);
        rainbowgr.setColor(1f,1f,1f,0f);
        tilemaskgroup.setColor(1f,1f,1f,0f);
        bgcircle.setColor(1f,1f,1f,0f);
        textcircle.setColor(1f,1f,1f,0f);
        
        texttimegroup.setColor(1f,1f,1f,0f);
        textdategroup.setColor(1f,1f,1f,0f);
        
        tilegroup.addAction(Actions.sequence(Actions.fadeIn(fadeoutDuration)));
        if (Settings.bg_change_color) rainbowgr.addAction(Actions.sequence(Actions.fadeIn(fadeoutDuration)));
        tilemaskgroup.addAction(Actions.sequence(Actions.fadeIn(fadeoutDuration)));
        bgcircle.addAction(Actions.sequence(Actions.fadeIn(fadeoutDuration)));
        textcircle.addAction(Actions.sequence(Actions.fadeIn(fadeoutDuration)));
        
        clockgroup.addAction(Actions.sequence(Actions.fadeIn(fadeoutDuration)));
        texttimegroup.addAction(Actions.sequence(Actions.fadeIn(fadeoutDuration)));
        
        // Kept hidden here; start_show_pop_up_text makes it visible.
        textdategroup.setVisible(false);

                
        // Add order is draw order: tiles, then rainbow, then mask over the rainbow, then circles,
        // clock, readout and date pop-up on top.
        stage.addActor(tilegroup);
        stage.addActor(rainbowgr);
        stage.addActor(tilemaskgroup);
        stage.addActor(bgcircle);
        stage.addActor(textcircle);
        stage.addActor(clockgroup);    
        stage.addActor(texttimegroup);  
        stage.addActor(textdategroup);  
        
		// Sets the hands and text at once, because render() updates them only in the first 100 ms
		// of a second, which would leave them at 12 for up to a second.
		calendar = Calendar.getInstance();
		
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

		float angle_sec   = (second / 60f * 360f);
        float angle_min   = ((minute + (second / 60f)) / 60f * 360f);            
        float angle_hour  = ((hour + (minute / 60f)) % 12 / 12f * 360f );
        
        hourarrow.setRotation(-1f * angle_hour);
		minarrow.setRotation(-1f * angle_min);
		secarrow.setRotation(-1f * angle_sec);
		
		hourarrowshadow.setRotation(-1f * angle_hour);
		minarrowshadow.setRotation(-1f * angle_min);
		secarrowshadow.setRotation(-1f * angle_sec);
		
		textTime.updateText(String.format("%02d : %02d : %02d", hour, minute, second));
		
	    // Any previous sparks actor went with stage.clear(). A particle_type other than particle1
	    // or particle3 selects sparks2.
	    effect_sparks = null;
		if (Settings.create_particle)
                    {
                        String particle_path;
                        
                        if (Settings.particle_type.equals("particle3")) particle_path = "effects/sparks3.p";
                        else if (Settings.particle_type.equals("particle1")) particle_path = "effects/sparks1.p";
                        else particle_path = "effects/sparks2.p";
                        
                        effect_sparks = new SparksActor(particle_path, "img", "sparks", true, 0f, 0f);
                        
                        stage.addActor(effect_sparks);
                    }		
	}

	/**
	 * Layout is computed only in show() from Gdx.graphics sizes, so a resize does not re-layout
	 * the screen.
	 */
	@Override
	public void resize (int width, int height)
	{	   
	}

	@Override
	public void pause ()
	{
	    // Ticking stops while paused. resume() restarts it when the setting is on.
	    if (Assets.music.isPlaying())  Assets.music.stop();
	}

	@Override
	public void resume ()
	{	    
	    // Settings are reloaded so changes made while paused take effect below.
	    Settings.load();
	    
	    // Maps per10 through per100 to 0.1 through 1.0, e.g. per30 gives 0.3. Any other value
	    // keeps 1.0.
	    float vol = 1.0f;
	    
        if (Settings.sound_volume.equals("per10")) vol = 0.1f;
        if (Settings.sound_volume.equals("per20")) vol = 0.2f;
        if (Settings.sound_volume.equals("per30")) vol = 0.3f;
        if (Settings.sound_volume.equals("per40")) vol = 0.4f;
        if (Settings.sound_volume.equals("per50")) vol = 0.5f;
        if (Settings.sound_volume.equals("per60")) vol = 0.6f;
        if (Settings.sound_volume.equals("per70")) vol = 0.7f;
        if (Settings.sound_volume.equals("per80")) vol = 0.8f;
        if (Settings.sound_volume.equals("per90")) vol = 0.9f;
        if (Settings.sound_volume.equals("per100")) vol = 1.0f;
        
	    Assets.music.setVolume(vol);
	    
	    if ((Settings.sound_ticking_of_clock)&&(!Assets.music.isPlaying())) Assets.music.play();
	    
	    if (Settings.create_particle)
	    {	           	        
	        // The old sparks actor is removed from the stage before a new one is built, so a
	        // changed particle type replaces it.
	        if (effect_sparks != null)
            {
                effect_sparks.remove();
                effect_sparks = null;
            }
	        String particle_path;
            
            if (Settings.particle_type.equals("particle3")) particle_path = "effects/sparks3.p";
            else if (Settings.particle_type.equals("particle1")) particle_path = "effects/sparks1.p";
            else particle_path = "effects/sparks2.p";
            
            effect_sparks = new SparksActor(particle_path, "img", "sparks", true, 0f, 0f);
            
            stage.addActor(effect_sparks);	        
	    }
	    else
        {            	       
            if (effect_sparks != null) effect_sparks.remove();
            effect_sparks = null;
        }  
	    
	    // Keeps the current alpha, so a pop-up that is fading carries on where it was after the
	    // colour change.
	    Color color = textDate.getColor();
	    
        if (Settings.date_color.equals("gold")) textDate.setColor(1f,1f,1f,color.a);
        if (Settings.date_color.equals("blue")) textDate.setColor(0.5f,0.7f,1f,color.a);
        if (Settings.date_color.equals("red")) textDate.setColor(1f,0.5f,0.5f,color.a);
        if (Settings.date_color.equals("green")) textDate.setColor(0.5f,1f,0.5f,color.a);
        
        // resume() reapplies only the clock and date scale, the clock position and the text
        // colours. Tiles, background tint and clock tint change only when show() rebuilds the
        // screen.
        if (Settings.aclock_size.equals("small")) clockgroup.setScale(clockgroupScale*0.5f);
        if (Settings.aclock_size.equals("middle")) clockgroup.setScale(clockgroupScale*0.7f);
        if (Settings.aclock_size.equals("large")) clockgroup.setScale(clockgroupScale);
        
        if (Settings.date_size.equals("small")) textdategroup.setScale(clockgroupScale*0.3f);
        if (Settings.date_size.equals("middle")) textdategroup.setScale(clockgroupScale*0.45f);
        if (Settings.date_size.equals("large")) textdategroup.setScale(clockgroupScale*0.6f);
        
        if (Settings.aclock_position.equals("center")) 
             clockgroup.setPosition((Gdx.graphics.getWidth()-clockgroup.getWidth()) / 2f, (Gdx.graphics.getHeight() / 2f) - (clockgroup.getHeight()/2f));
        
        if (Settings.aclock_position.equals("up")) 
             clockgroup.setPosition((Gdx.graphics.getWidth()-clockgroup.getWidth()) / 2f, Gdx.graphics.getHeight()-(Gdx.graphics.getHeight() / 3f) - (clockgroup.getHeight()/2f));
        
        if (Settings.aclock_position.equals("down")) 
             clockgroup.setPosition((Gdx.graphics.getWidth()-clockgroup.getWidth()) / 2f, (Gdx.graphics.getHeight() / 3f) - (clockgroup.getHeight()/2f));

        // These calls set alpha to 1, so after resume the readout is fully opaque even if its
        // fade-in had not finished.
        if (Settings.digital_clock_color.equals("gold")) textTime.setColor(1f,1f,1f,1f);
        if (Settings.digital_clock_color.equals("blue")) textTime.setColor(0.25f,0.7f,1f,1f);
        if (Settings.digital_clock_color.equals("red")) textTime.setColor(1f,0.5f,0.5f,1f);
        if (Settings.digital_clock_color.equals("green")) textTime.setColor(0.5f,1f,0.5f,1f);
	}

	@Override
	public void dispose ()
	{		
	    super.dispose(); 
	}

    @Override
    public void hide()
    {
        // Leaving the screen stops the ticking music. show() starts it again.
        if (Assets.music.isPlaying()) Assets.music.stop();        
    }	
	
	/**
	 * screenToStageCoordinates converts vec in place, flipping y into stage space, and the same
	 * object is kept as the anchor. This needs show() to have put clockgroup on a stage. A touch
	 * in mid-animation moves the anchor but keeps the current fade phase and drift.
	 */
	public static void start_show_pop_up_text(Vector2 vec)
	{	    
	    clockgroup.getStage().screenToStageCoordinates(vec);
	    touch_point = vec;
	     
	    Color color = textdategroup.getColor();

        textdategroup.setColor(color.r,color.g,color.b,0.02f);
	    textdategroup.setVisible(true);	    
	}
	
	/**
	 * Called from render() once per frame while touch_point is set. Alpha rises 0.01 a frame from
	 * 0.02 to 0.8, about 78 frames, then falls 0.002 a frame to 0, about 400 frames. At 60 frames
	 * per second that is roughly 8 seconds, rising about 239 pixels on a 1920-pixel screen.
	 */
	public void show_pop_up_text()
    {       
	    Color color = textdategroup.getColor();
	    
	    
	    text_date_pos_add += text_date_pos_koef;
	    // Size and position are updated only once the text has bounds. The pop-up is centred
	    // horizontally on the touch and drifts upward.
	    if (textDate.getTextBounds() != null)
	    {
	        textdategroup.setSize(textDate.getTextBounds().width * textdategroup.getScaleX(),
                                  textDate.getTextBounds().height * textdategroup.getScaleY());
	        
	        textdategroup.setPosition(touch_point.x - (textdategroup.getWidth() / 2f),
	                                  touch_point.y + (text_date_pos_add));
	    }
	    
	    
        if (textdategroup.isVisible())
        {
            if (textdate_transparency_down)
            {
                if (color.a < 0.8f)
                {
                    textdategroup.setColor(color.r,color.g,color.b,color.a + 0.01f);
                }
                else
                {               
                    textdate_transparency_down = false;
                }
            }
            else
            {
                if (color.a > 0f)
                {
                    textdategroup.setColor(color.r,color.g,color.b,color.a - 0.002f);
                }
                else
                {
                    // Hiding happens here. The reset in the branch below runs on the next frame,
                    // which then ends the animation by clearing touch_point.
                    textdategroup.setVisible(false);
                }
            }
        }
        else
        {   
            text_date_pos_add = 0;
            touch_point = null;
            textdate_transparency_down = true;
        }     
    }
}
