import java.io.InputStream;

import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

public final class ItemRecords 
{
	private String[][] playerNames; // 这里为二维数组，本来应该多个物品的
	private int[][] scores;
	private String[] names; // 道具名称
	private String appName = null;
	public boolean loading;
	public boolean ready,finished; 
	public String lastError;
	private String pendingScore; // 保存查询
	private int pendingBoard;
	public String result;
	private int searchPos;
	private String xmlText;
	private HttpConnection connection;
	private String label;

	public ItemRecords() 
	{
		appName = ShopMenu.getValue("name");
		if( appName == null ) lastError = "Error 407";
	}

	public final void setNames(String[] callItemNames) 
	{
		if( names != null ) return; 
		names = new String[1];
		names[0] = callItemNames[0];
		playerNames = new String[names.length][10];
		scores = new int[names.length][10];
	}

	public final byte startRequest(String score, int board) 
	{
		result = null;
		ready = false;
		loading = true;
		pendingScore = score; // 保存查询
		pendingBoard = board;
		QueryThread worker = new QueryThread(this);
		worker.start();
		return -1;
	}

	public final void refresh() 
	{	//自动刷下信息

		finished = false;
		loading = true;
		lastError = null;
		playerNames = null;
		playerNames = new String[names.length][10];
		scores = null;
		scores = new int[names.length][10];
		ReloadThread worker = new ReloadThread(this);
		worker.start();
	}

	public final String getName(int id)
	{
		if(names==null || id<0 || id>=names.length) return null;
		return names[id];
	}

	public final String[] getEntries() 
	{
		
		if( names == null || 0 > names.length ) return null;
		String[] entries = new String[20];
		for(int i=9; i>=0; --i){

			if( scores[0][i] > 0 ) 
			{

				entries[i<<1] = String.valueOf(scores[0][i]);
			}
			entries[(i<<1) + 1] = playerNames[0][i]; //这里取得值的

		}
			
		return entries;
	}

	public final int getCount() 
	{
		if(names==null) return 0;
		return names.length;
	}

	public final boolean isScoreBelow(int id, int min) 
	{
		if(names==null || id>=names.length) return false;
		if( scores[id][0] < min ) return true;
		return false;
	}

	private String readResponse(String encoding) 
	{	//读取ｈｔｔｐ响应
		byte b[]=null; //缓存字节数组
		if( connection == null )
		{
			if( lastError == null )lastError = "Kết nối không thành công";
			return null;
		}
		try
		{
			InputStream in = ((InputConnection)connection).openInputStream();
			if(in== null) 
			{
				return null;
			}

			int ch=in.read();
			if(ch!=-1){
				b=new byte[1];
				b[0]=(byte)ch;
			}

			for(;;){
				ch=in.read();
				if(ch!=-1){
					byte[] previous=b;
					b=new byte[previous.length+1];
					System.arraycopy(previous,0,b,0,previous.length);
					b[previous.length]=(byte)ch;
				}

				if(ch==-1){
					break;
				}
			}
		}catch(Exception ex){
			if( lastError == null )lastError = "Kết nối không thành công";
			return null;
		}

		if(b==null){
			if( lastError == null )lastError = "Kết nối không thành công";
			return null;
		}

		lastError = null;

		String s=null;
		if(encoding==null){
			s=new String(b);
		}else{
			try{
				s=new String(b,encoding);
			}catch(Exception e){
				if( lastError == null )lastError = "Mã lỗi";
			}
		}
		return s;
	}

	private String extractTag(String s,String tag)
	{ // 取tag
		if(s==null) return null;
		if(tag==null) return null;

		String openTag = "<"+tag+">";
		searchPos = s.indexOf(openTag,searchPos); 

		if( searchPos < 0 ) 
		{
			searchPos = 0;
			return null;
		}

		String closeTag = "</"+tag+">";
		searchPos+=openTag.length(); 
		int end=s.indexOf(closeTag,searchPos); 
		if( end < 0 ) return null;
		return s.substring(searchPos,end).trim();
	}


	public static void setLabel(ItemRecords p,String s){
		p.label=s;
	}
	public static void setConnection(ItemRecords p,HttpConnection con){
		p.connection=con;
	}
	public static String getAppName(ItemRecords p){
		return p.appName;
	}
	public static HttpConnection getConnection(ItemRecords p){
		return p.connection;
	}
	public static String readBody(ItemRecords p){
		return p.readResponse("UTF-8");
	}
	public static void setXmlText(ItemRecords p,String xmlText){
		p.xmlText=xmlText;

	}
	public static String getXmlText(ItemRecords p){
		return p.xmlText;
	}
	public static String findTag(ItemRecords p,String s,String tag){
		p.searchPos=0;
		return p.extractTag(s,tag);
	}
	public static String getLabel(ItemRecords p){
		return p.label;
	}
	public static String findTagText(ItemRecords p,String s,String tag){
		return p.extractTag(s,tag);
	}
	public static String[][] getPlayerNames(ItemRecords p){
		return p.playerNames;
	}
	public static int[][] getScores(ItemRecords p){
		return p.scores;
	}
	public static String getPendingScore(ItemRecords p){
		return p.pendingScore;
	}
	public static int getPendingBoard(ItemRecords p){
		return p.pendingBoard;
	}
}
