/*
 * Owns the Box2D world and the box2dlights ray handler used to light units. resetWorld must run
 * first. On the first call it creates the world, light handler, ambient level and light shader; on
 * later calls it clears bodies and lights; and it rebuilds the ground body every time. The body,
 * light and query methods need it to have run. Units get kinematic sensor circles and, optionally,
 * a point light of their range; setX, setPosition, getX and getPosition do nothing or return zero.
 */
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

public strictfp class PhysicsWorld implements Target {
	

	GameWorld game;
	boolean dirty = false;
	float brightness = 1.0f;

	public World world;
	public box2dlights.RayHandler rayHandler;
	Color fillColor;
	Color lineColor;
	
	Body groundBody;
	
	public PhysicsWorld (GameWorld gameWorld) {
		game = gameWorld;
		fillColor = com.badlogic.gdx.graphics.Color.BLACK;
		lineColor = Color.WHITE;
	}
	
	/**
	 * Lights are 32-ray point lights with the given radius, attached to the body so they follow
	 * it. Xray mode lets the light pass through fixtures.
	 */
	public box2dlights.PointLight createLight (Body body, float radius) {
		Filter filter = new Filter();
		filter.categoryBits = 0x0002;
		filter.maskBits = 0x0004;
		filter.groupIndex = 0x0002;
		
		// The light is built from game.physics.rayHandler, so resetWorld must already have
		// run.
		box2dlights.PointLight light = new box2dlights.PointLight(game.physics.rayHandler, 32, null, radius, 0, 0);
		light.attachToBody(body);
		light.setColor(lineColor);
    	light.setSoftnessLength(0f);
    	light.setXray(true);
    	light.setContactFilter(filter);
		

		return light;
	}
	
	/**
	 * Each vertex colour is scaled by twelve times the s attribute, and the fragment takes the
	 * square root of the colour when gamma correction is on. resetWorld turns gamma correction on
	 * before calling here, so the sqrt is compiled in.
	 */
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
                "  gl_FragColor = "+ (box2dlights.RayHandler.getGammaCorrection() ? "sqrt" : "") +"(v_color);\n" +
                "}";


        // Non-pedantic mode stops setting a uniform the shader lacks from throwing.
        ShaderProgram.pedantic = false;
        ShaderProgram shader = new ShaderProgram(vertexShader, fragmentShader);
        
        // A failed compile is only logged; the uncompiled shader is still returned.
        if (!shader.isCompiled()) {
        	Gdx.app.log("ERROR", shader.getLog());
        } 
        
        return shader;
	}
	
	public Body createStaticBody (float hx, float hy, float x, float y) {
		
		PolygonShape groundShape = new PolygonShape();
		// Only this box, with half extents hx and hy, becomes the fixture. From resetWorld, 60 by
		// 2 at (-3, 83.4) spans x -63 to 57 and y 81.4 to 85.4.
		groundShape.setAsBox(hx, hy);
		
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
		def.restitution = 0;
		def.friction = 0f;
		def.shape = groundShape;
		def.density = 0;
		
		BodyDef groundDef = new BodyDef();
		groundDef.type = BodyDef.BodyType.StaticBody;
		groundDef.position.x = x;
		groundDef.position.y = y;
		
		Body groundBody = world.createBody(groundDef);
		// Same category, mask and group as the unit lights' contact filter.
		def.filter.categoryBits = 0x0002;
		def.filter.maskBits = 0x0004;
		def.filter.groupIndex = 0x0002;
		
		groundBody.createFixture(def);
		
        // The fixture keeps its own copy of the shape, so the shape can be freed here.
        groundShape.dispose();

		return groundBody;
	}
	
	public Body createBody (float radius, float x, float y, boolean includeLight, Unit unit) {
		CircleShape shape = new CircleShape();
		shape.setRadius(radius);
		
		FixtureDef def = new FixtureDef();
		def.restitution = 0;
		def.friction = 0f;
		def.shape = shape;
		def.density = 0;
		// Sensor fixtures detect overlap but produce no collision response.
		def.isSensor = true;
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		bodyDef.position.x = x;
		bodyDef.position.y = y;
		
		Body body = world.createBody(bodyDef);
		
		body.createFixture(def);
        shape.dispose();

        if (includeLight)
        	attachUnitLight(body, unit);
        
		return body;
	}
	
	@Override
	public void setX(float value) {
	}
	
	public void attachUnitLight(Body body, Unit unit) {
		box2dlights.PointLight light = createLight(body, unit.range);
		
		// A flying unit's light is made static and placed at the unit's current position.
		if (unit.flying) {
			light.setStaticLight(true);
			light.setPosition(unit.position.x, unit.position.y);
		}
			
		unit.sprite.light = light;	
	}
	
	@Override
	public void setPosition(Vector2 pos) {
	}
	
	public void renderLights (boolean update) {
		// With update false, the lights are drawn as last computed, without recomputing their
		// rays.
		rayHandler.setCombinedMatrix(game.context.worldCamera.combined);
		if (update) {
			rayHandler.update();
		}
		rayHandler.render();
	}
	
	
    public World resetWorld() {

        // The world has zero gravity and lets bodies sleep.
        if (world == null) {
            world = new World(new ooo.vazana.games.util.Vector2(0, 0), true);

            world.setContinuousPhysics(true);
            box2dlights.RayHandler.setGammaCorrection(true);
            box2dlights.RayHandler.useDiffuseLight(true);
            rayHandler = new box2dlights.RayHandler(world);

            // Runs after rayHandler is assigned, because setAlpha dereferences it.
            setAlpha(brightness);
            rayHandler.setShadows(true);
            
            rayHandler.setLightShader(createShader());

            
        } else {
        	Array<Body> bodies = new Array<Body>();
        	
        	world.getBodies(bodies);
        	
        	for(int i = 0; i < bodies.size; i++) {
        		// Bodies are destroyed only while the world is not locked in a step; otherwise
        		// they are left in place.
        		if (!world.isLocked())
        			world.destroyBody( bodies.get(i) );
        	}
        	
            rayHandler.removeAll();
        }
        
    	// The ground body is recreated on every call, after the old one was destroyed above.
    	groundBody = createStaticBody(60f, 2f, -3f, 83.4f);  
        return world;
    }

	public Array<Body> queryBodies(float x1, float y1, float x2, float y2) {


		final Array<Body> bodies = new Array<Body>();
        
		// Returning true keeps the query going; a body with several fixtures in the box is added
		// once per fixture.
		game.physics.world.QueryAABB(new QueryCallback() {
		
			@Override
			public boolean reportFixture(Fixture fixture) {
				bodies.add(fixture.getBody());
				return true;
			}
		}, x1, y1, x2, y2);
		
		return bodies;
	}
	
	@Override
	public void setAlpha(float value) {
		// The value becomes the ambient grey level with alpha 0.6, so 1.0 gives white ambient
		// light.
		rayHandler.setAmbientLight(new Color(value, value, value, 0.6f));
		
	}
	
	public Array<Unit> queryUnits(float x1, float y1, float x2, float y2) {


		final Array<Unit> units = new Array<Unit>();
        
		game.physics.world.QueryAABB(new QueryCallback() {
		
			@Override
			public boolean reportFixture(Fixture fixture) {
				Object obj = fixture.getBody().getUserData();
				if (obj instanceof Unit) {
					Unit unit = (Unit)fixture.getBody().getUserData();
					// Only visible units other than MINER are returned.
					if (unit != null && unit.getVisible() && unit.type != Unit.Type.MINER)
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
