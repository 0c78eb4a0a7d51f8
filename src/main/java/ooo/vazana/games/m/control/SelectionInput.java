/*
 * Turns libGDX gestures into calls on a Zone and draws a drag-selection box. Each gesture
 * unprojects its screen coordinates through the world camera. touchDown and longPress set
 * startPoint, pan sets endPoint and enters SELECTING, and panStop returns to IDLE and passes the
 * ordered box to zone.setBounds. update draws the box only while SELECTING. While enabled is
 * false, gestures leave the points, the state and the zone untouched.
 */
package ooo.vazana.games.m.control;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;

import ooo.vazana.games.ability.MatchController;
import ooo.vazana.games.ability.TutorialManager;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.util.Vector2;

public class SelectionInput implements GestureDetector.GestureListener {
    MainGame main;
    Zone zone;

    private SelectionState state = SelectionState.IDLE;

    public Vector3 startPoint = new Vector3();
    Vector3 endPoint = new Vector3();
    ShapeRenderer shapes;
    /**
     * Vertical shift of 3 world units between the stored points and the bounds given to the zone
     * or the box that is drawn.
     */
    float offset = 3;
    public Color color;

    public boolean enabled = true;

    public SelectionInput(MainGame main, Zone zone) {
        this.main = main;
        setZone(zone);
        shapes = new ShapeRenderer();
        color = Color.valueOf("#086e12");
    }

    public void setState(SelectionState state) {
        this.state = state;
    }

    /**
     * Points are reset and the state goes to IDLE on every call. On a first launch only a
     * TutorialManager is accepted as the zone; otherwise the previous zone is kept.
     */
    public void setZone(Zone zone) {
        this.startPoint = new Vector3();
        this.endPoint = new Vector3();
        setState(SelectionState.IDLE);

        if (!this.main.firstLaunch || zone instanceof TutorialManager) {
            this.zone = zone;
        }
    }

    /**
     * A null start clears the selection. Otherwise end must also be given, and both y values are
     * lowered by offset, which panStop and draw add back.
     */
    public void setSelection(Vector2 start, Vector2 end) {
        if (start == null) {
            setState(SelectionState.IDLE);
        } else {
            setState(SelectionState.SELECTING);
            this.startPoint.set(start.x, start.y - offset, 0);
            this.endPoint.set(end.x, end.y - offset, 0);
        }
    }

    @Override
    public boolean longPress(float touchX, float touchY) {
        if (enabled) {
            this.startPoint.set(touchX, touchY, 0);
            // unproject rewrites startPoint in place from screen to world coordinates.
            this.main.worldCamera.unproject(this.startPoint);//get point
            zone.includePoint(startPoint.x, startPoint.y);
        }
        return true;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        if (enabled) {
            state = SelectionState.SELECTING;
            this.endPoint.set(x, y, 0);
            this.main.worldCamera.unproject(this.endPoint);//get point
            zone.excludePoint(endPoint.x, endPoint.y);
        }

        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
                     Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public boolean zoom(float x, float y) {
        return false;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        if (enabled) {
            this.startPoint.set(x, y, 0);
            this.main.worldCamera.unproject(this.startPoint);//get point
            zone.moveTo(startPoint.x, startPoint.y);

        }
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        if (enabled) {
            this.state = SelectionState.IDLE;

            float minX = Math.min(this.startPoint.x, this.endPoint.x);
            float minY = Math.min(this.startPoint.y, this.endPoint.y);
            // The end x is reduced by 1 to match the narrower box drawn in draw; for example,
            // start x 10 and end x 20 give bounds 10 to 19.
            float maxX = Math.max(this.startPoint.x, this.endPoint.x - 1);
            float maxY = Math.max(this.startPoint.y, this.endPoint.y);

            zone.setBounds(minX, (minY + offset), maxX, (maxY + offset));
        }


        return false;
    }

    @Override
    public void pinchStop() {
    }

    @Override
    public boolean tap(float x, float y, int pointer, int button) {
        if (enabled) {
            this.startPoint.set(x, y, 0);
            this.main.worldCamera.unproject(this.startPoint);//get point
            zone.contains(startPoint.x, startPoint.y);
        }
        return false;
    }

    public void update() {
        switch (state) {
            case SELECTING:
                if (enabled) {
                    draw();
                }
                break;
        }
    }

    /**
     * Draws only while the match is STARTED. It fills the box at 0.6 alpha with blending on, then
     * outlines it at full alpha, and restores the line width and turns blending off afterwards.
     */
    public void draw() {
	    if (main.playScreen.round.state == MatchController.MatchState.STARTED) {
		    Gdx.gl.glEnable(GL20.GL_BLEND);
		    Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		    Gdx.gl.glLineWidth(0.6F);
		    shapes.setProjectionMatrix(main.worldCamera.combined);
		    shapes.begin(ShapeRenderer.ShapeType.Filled);
		    Color c = this.color;
		    shapes.setColor(c.r, c.g, c.b, 0.6F);
		    Vector3 size = this.endPoint.cpy();
		    size.sub(startPoint);
		    // The width is reduced by one unit, matching the maxX used in panStop.
		    size.x -= 1;
		    shapes.rect(this.startPoint.x, (this.startPoint.y + offset), size.x, size.y);
		    shapes.end();
		    shapes.begin(ShapeRenderer.ShapeType.Line);
		    shapes.set(ShapeRenderer.ShapeType.Line);
		    {
			    shapes.setColor(c.r, c.g, c.b, 1.0F);
			    shapes.rect(this.startPoint.x, (this.startPoint.y + offset), size.x, size.y);
		    }
		    shapes.end();
		    Gdx.gl.glLineWidth(1);
		    Gdx.gl.glDisable(GL20.GL_BLEND);
	    }
    }

    public enum SelectionState {
        IDLE,
        SELECTING
    }
}
