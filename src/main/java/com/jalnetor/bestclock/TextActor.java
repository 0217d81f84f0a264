package com.jalnetor.bestclock;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Draws only text through a font cache. setColor, setPosition and setOrigin keep their values
 * locally instead of in Actor's own fields.
 */
public class TextActor extends Image {
	
	private Matrix4 matrix = new Matrix4();
	private Matrix4 oldMatrix = new Matrix4();
	private BitmapFontCache bitmapFontCache;
	private BitmapFont.TextBounds textBounds;
	
    private String text;

    private float r, g, b, a;
    private float x, y;
    private float originX, originY;
    private float rotation;

    public TextActor(BitmapFont bitmapFont, String text) {
    	this.bitmapFontCache = new BitmapFontCache(bitmapFont);
    	this.text = text;
    	bitmapFontCache.setText(this.text, 0, 0);
    }
    
    /**
     * Null until the first draw has laid out the text.
     */
    public BitmapFont.TextBounds getTextBounds() {
    	return textBounds;
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
    	this.r = r;
    	this.g = g;
    	this.b = b;
    	this.a = a;
    }

    @Override
    public void setPosition(float x, float y) {
    	this.x = x;
    	this.y = y;
    }

    public void setAngle(float angle) {
    	rotation = angle;
    }
    
    @Override
    public void setOrigin (float originX, float originY) {
    	this.originX = originX;
    	this.originY = originY;
    }
    
	@Override
	public void draw(Batch batch , float parentAlpha) {
		
    	// Layout is redone every draw, so updateText shows on the next frame. Width 0 with CENTER
    	// centres each line on x 0.
    	textBounds = bitmapFontCache.setMultiLineText(	text,						//text
    													0,	    					//x
    													0, 	    					//y
    													0,							//width
    													BitmapFont.HAlignment.CENTER	//halign
    													);
    	
    	//TEXTCOLOR
    	bitmapFontCache.setColor(r,	g, b,a * parentAlpha);	
    	
    	matrix.idt();
    	
    	// Requires a parent. Translate, rotate, scale, then shift back by the origin, so rotation
    	// and scale pivot on the origin. The half-width offset is scaled by the parent's X scale.
    	matrix.translate( 		
    			getParent().getX() + getParent().getOriginX() + x + originX + getTextBounds().width*getParent().getScaleX()/2f,
    			getParent().getY() + getParent().getOriginY() + y + originY + getTextBounds().height*getParent().getScaleY(), 
    			0);

    	matrix.rotate(	0,	0,	1, 																	//x,y,z
    					rotation																	//degrees
    					);
    	matrix.scale(	getParent().getScaleX(),    													//scaleX
    					getParent().getScaleY(),     													//scaleY
    					1) 																			//scaleZ
    								;
    	matrix.translate(-originX, -originY, 0);

    	// The batch's own matrix is put back after the text, so what is drawn afterwards keeps it.
    	oldMatrix.set(batch.getTransformMatrix());
    	batch.setTransformMatrix(matrix);
    	bitmapFontCache.draw(batch);
    	batch.setTransformMatrix(oldMatrix);
	}
	
	public void updateText(String text) {
		this.text = text;
	}
	
}
