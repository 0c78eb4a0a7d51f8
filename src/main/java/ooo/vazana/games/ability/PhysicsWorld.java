package ooo.vazana.games.ability;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import ooo.vazana.games.actions.Target;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.util.Vector2;

/**
 * strictfp keeps float results the same on every platform, which matters when both sides simulate
 * the same world.
 */
public strictfp class PhysicsWorld implements Target {
	

	GameWorld game;
	boolean dirty = false;
	float brightness = 1.0f;

	public World world;
	public b.f debugRenderer;
	Color fillColor;
	Color lineColor;
	
	Body groundBody;
	
	public PhysicsWorld (GameWorld w) {
		game = w;
		fillColor = com.badlogic.gdx.graphics.b_2.b;
		lineColor = Color.c;
	}
	
	public b.d createFixture (Body body, float radius) {
		Filter filter = new Filter();
		// Collision filter bits; createStaticBody uses the same values.
		filter.a = 0x0002;
		filter.b = 0x0004;
		filter.c = 0x0002;
		
		// The fixture is built from game.physics.debugRenderer, so resetWorld must already have
		// run.
		b.d fixture = new b.d(game.physics.debugRenderer, 32, null, radius, 0, 0);
		fixture.a(body);
		fixture.a(lineColor);
    	fixture.c(0f);
    	fixture.c(true);
    	fixture.a(filter);
		

		return fixture;
	}
	
	public ShaderProgram createShader () {
        String vertexShader = "attribute vec4 vertex_positions;\n" +
                "attribute vec4 quad_colors;\n" +
                "attribute float s;\n" +
                "uniform mat4 u_projTrans;\n" +
                "varying vec4 v_color;\n" +
                "void main()\n" +
                "{\n" +
                "   v_color = (s*12.0)*quad_colors;\n" +
                "   gl_Position =  u_projTrans * vertex_positions;\n" +
                "}\n";
        String fragmentShader = "#ifdef GL_ES\n" +
                "precision lowp float;\n" +
                "#define MED mediump\n" +
                "#else\n" +
                "#define MED \n" +
                "#endif\n" +
                "varying vec4 v_color;\n" +
                "void main()\n" +
                "{\n" +
                "  gl_FragColor = "+ (b.f.f() ? "sqrt" : "") +"(v_color);\n" +
                "}";


        ShaderProgram.a = false;
        ShaderProgram shader = new ShaderProgram(vertexShader, fragmentShader);
        
        if (!shader.c()) {
        	Gdx.app.a("ERROR", shader.b());
        } 
        
        return shader;
	}
	
	public Body createStaticBody (float hx, float hy, float x, float y) {
		
		PolygonShape groundShape = new PolygonShape();
		groundShape.setAsBox(hx, hy);
		
		// The outline is computed but never attached; only the box shape goes into the body.
		int polygonSize = 6;
		
		// outline vertices; they are not attached to the body
		Vector2[] vertices = new Vector2[polygonSize];
		
		vertices[0] = new Vector2(-hx+2, -hy);
		vertices[1] = new Vector2(-hx+2-1, -hy+1);
		vertices[2] = new Vector2(-hx+2-1, -hy+1+4);
		vertices[3] = new Vector2(-hx+2-1+2, -hy+1+4+3);
		vertices[4] = new Vector2((float) (-hx+2-1+2 + hx*1.6), -hy+1+4+3);
		vertices[5] = new Vector2((float) (-hx+2-1+2 + hx*1.6), -hy+1+4+3-(hy+3));
		
		FixtureDef def = new FixtureDef();
		def.c = 0;
		def.b = 0f;
		def.shape = groundShape;
		def.d = 0;
		
		BodyDef groundDef = new BodyDef();
		groundDef.type = BodyDef.BodyType.StaticBody;
		groundDef.b.x = x;
		groundDef.b.y = y;
		
		Body groundBody = world.createBody(groundDef);
		def.filter.a = 0x0002;
		def.filter.b = 0x0004;
		def.filter.c = 0x0002;
		
		groundBody.createFixture(def);
		
        groundShape.a();

		return groundBody;
	}
	
	public Body createBody (float radius, float x, float y, boolean includeFixture, Unit unit) {
		CircleShape shape = new CircleShape();
		shape.setRadius(radius);
		
		FixtureDef def = new FixtureDef();
		def.c = 0;
		def.b = 0f;
		def.shape = shape;
		def.d = 0;
		// Unit bodies are sensors: they report overlaps in queries but do not push against each
		// other.
		def.isSensor = true;
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		bodyDef.b.x = x;
		bodyDef.b.y = y;
		
		Body groundBody = world.createBody(bodyDef);
		
		groundBody.createFixture(def);
        // The shape can be disposed once the fixture is created, since the fixture keeps its own
        // data.
        shape.a();

        if (includeFixture)
        	attachUnitFixture(groundBody, unit);
        
		return groundBody;
	}
	
	@Override
	public void setX(float value) {
	}
	
	public void attachUnitFixture(Body body, Unit unit) {
		b.d fixture = createFixture(body, unit.range);
		
		if (unit.flying) {
			fixture.b(true);
			fixture.b(unit.position.x, unit.position.y);
		}
			
		unit.sprite.light = fixture;	
	}
	
	@Override
	public void setPosition(Vector2 pos) {
	}
	
	public void resetTimeline (boolean revertIcons) {
		debugRenderer.a(game.context.worldCamera.f);
		if (revertIcons) {
			debugRenderer.a();
		}
		debugRenderer.b();
	}
	
	
    /**
     * Creates the world on the first call; on later calls it destroys every body instead of
     * recreating the world, then adds the ground body again in both cases.
     */
    public World resetWorld() {

        if (world == null) {
            world = new World(new ooo.vazana.games.util.Vector2(0, 0), true);

            world.a(true);
            b.f.b(true);
            b.f.c(true);
            debugRenderer = new b.f(world);

            // Runs after debugRenderer is assigned, because setAlpha dereferences it.
            setAlpha(brightness);
            debugRenderer.a(true);
            
            debugRenderer.a(createShader());

            
        } else {
        	Array<Body> bodies = new Array<Body>();
        	
        	world.a(bodies);
        	
        	for(int i = 0; i < bodies.size; i++) {
        		// Bodies are destroyed only while the check returns false, and never in the middle
        		// of a step.
        		if (!world.a())
        			world.destroyBody( bodies.get(i) );
        	}
        	
            debugRenderer.d();
        }
        
    	groundBody = createStaticBody(60f, 2f, -3f, 83.4f);  
        return world;
    }

	public Array<Body> queryBodies(float x1, float y1, float x2, float y2) {


		final Array<Body> bodies = new Array<Body>();
        
		game.physics.world.QueryAABB(new QueryCallback() {
		
			@Override
			public boolean reportFixture(Fixture fixture) {
				bodies.add(fixture.b());
				// Returning true keeps the query going, so every fixture in the box is collected;
				// a body with several fixtures can appear more than once.
				return true;
			}
		}, x1, y1, x2, y2);
		
		return bodies;
	}
	
	@Override
	public void setAlpha(float value) {
		debugRenderer.a(new Color(value, value, value, 0.6f));
		
	}
	
	public Array<Unit> queryUnits(float x1, float y1, float x2, float y2) {


		final Array<Unit> units = new Array<Unit>();
        
		game.physics.world.QueryAABB(new QueryCallback() {
		
			@Override
			public boolean reportFixture(Fixture fixture) {
				Object obj = fixture.b().e();
				if (obj instanceof Unit) {
					Unit unit = (Unit)fixture.b().e();
					// Miners and non-interactive units are excluded from the results.
					if (unit != null && unit.getVisible() && unit.spawnPoint != Unit.Type.MINER)
						units.add(unit);
				}
				return true;
			}
		}, x1, y1, x2, y2);
		
		return units;
	}

	@Override
	public Vector2 getPosition() {
		return new Vector2(0,0);
	}

	@Override
	public float getX() {
		return 0;
	}
	

}
