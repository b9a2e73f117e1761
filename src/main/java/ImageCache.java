import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * 图像的缓存管理.
 *
 */
public final class ImageCache
{
	public static Image[] images;
	public static int loadCount;

	private static InputStream resStream; // 图的数据
	private static InputStream palStream; // 调色板的数据
	private static int dataLength; // 数据长度

	private static byte[] buffer;
	private static int readPos;
	private static int capacity; // 缓存容量
	private static int loadedCount; // 已占用数量
	private static String[] imageNames; // 存取图的名称
	private static int[] imageTags; // 存取图的tag
	private static byte[] refCounts; // 引用计数
	private static int[] loadList; // 待加载队列
	private static int unloadCount; // 待卸载队列长度
	private static int[] unloadList; // 待卸载队列
	private static byte[] pngHeader;

	static
	{
		Static.regClass(13);
		initStatics();
	}

	public static void initStatics()
	{
		pngHeader = new byte[16];
		pngHeader[0] = (byte)0x89;
		pngHeader[1] = (byte)0x50;
		pngHeader[2] = (byte)0x4e;
		pngHeader[3] = (byte)0x47;
		pngHeader[4] = (byte)0x0d;
		pngHeader[5] = (byte)0x0a;
		pngHeader[6] = (byte)0x1a;
		pngHeader[7] = (byte)0x0a;

		// write IHDR
		pngHeader[11] = (byte)0x0d;
		pngHeader[12] = (byte)0x49;
		pngHeader[13] = (byte)0x48;
		pngHeader[14] = (byte)0x44;
		pngHeader[15] = (byte)0x52;
	}

	public ImageCache()
	{
		readPos = 0;
		capacity = 150;
		loadedCount = 0;
		images = new Image[capacity]; // 申请图buffer
		imageNames = new String[capacity]; // 名称buffer
		imageTags = new int[capacity];
		refCounts = new byte[capacity];
		for( int i=capacity-1; i>=0; --i )
		{
			refCounts[i] = 0;
		}

		loadCount = 0; // 尚无需要加载
		loadList = new int[10];
		unloadCount = 0; // 尚无需要卸载
		unloadList = new int[10];
	}

	// 每四个字节按int的读取
	private static int readInt()
	{
		return ((buffer[readPos++] + 256)& 0xff) + (((buffer[readPos++] + 256)&0xff)<<8) + (((buffer[readPos++] + 256)&0xff)<<16) + (((buffer[readPos++] + 256)&0xff)<<24);
	}

	/**释放缓存数据
	 */
	public static void reset()
	{
		readPos = 0;
		dataLength = 0;
		buffer=null;
		images=null;
		imageNames=null;
		imageTags=null;
		refCounts=null;
	}

	private static void queueLoad(int id) // 添加需要加载
	{
		int i; 
		if(unloadCount>0)
		{
			boolean found=false;
			for( i=unloadCount-1; i>=0; --i )
			{
				if( unloadList[i] == id ) 
				{
					found=true;
					break;
				}
			}

			if( found )
			{ // 在卸载队列中则从中移除
				for( ;i<unloadCount-1; ++i )
				{
					unloadList[i] = unloadList[i+1];
				}
				--unloadCount;
				return;
			}
		}


		for( i=loadCount-1; i>=0; --i )
		{ // 如果已经存在，直接返回
			if( loadList[i] == id )
			{
				return;
			}
		}

		if( loadCount == loadList.length )
		{ // 扩充loadList
			int[] grown = new int[loadCount+10];
			System.arraycopy(loadList, 0, grown, 0, loadCount);
			loadList = grown;
		}

		loadList[loadCount++] = id;
	}

	public static int acquireImage(String imageName){   //返回imange的索引值获得图
		return acquireImage(imageName,-1);
	}

	public static int acquireImage(String imageName, int tag)   //返回imange的索引值获得图
	{
		int i, j, empty;

		empty = -1; 
		i = 0;
		j = 0;

		int k=imageName.indexOf(".");

		if( k >= 0 ) 
		{
			imageName = imageName.substring(0, k);
		}

		for( ; ; )
		{
			if( i < loadedCount )
			{

				if( imageNames[j] == null || !imageName.equals(imageNames[j]) || tag != imageTags[j])
				{
					if( imageNames[j] == null )
					{ // 找到空位
						if( empty == -1 ) empty = j;
					}
					else
					{
						++i; // 被占用
					}
				}
				else
				{
					break; // 已加载过
				}
			}
			else
			{
				break;
			}

			++j;
			if( j == capacity ) 
			{ // 已搜索到缓存末尾
				break;
			}
		}

		if( j == capacity )
		{ // 已搜索到缓存末尾
			if( empty != -1 )
			{ // 放入空位
				imageNames[empty] = imageName;
				imageTags[empty] = tag;
				refCounts[empty] = 1;
				++loadedCount;
				queueLoad(empty);
				return empty;
			}

			System.out.println("Error: Image buffer overflow.");  
			return -1;
		}

		if( i == loadedCount )
		{
			if( empty != -1 ) 
			{ 
				imageNames[empty] = imageName; 
				imageTags[empty] = tag;
				refCounts[empty] = 1;
				queueLoad(empty);
				++loadedCount;
				return empty;
			}

			imageNames[i] = imageName;
			imageTags[i] = tag;
			refCounts[i] = 1;
			queueLoad(i);
			++loadedCount;
			return i;
		}

		if( refCounts[j] == 0 ) 
		{
			queueLoad(j);
		}

		refCounts[j]++; // 引用计数增多
		return j;
	}

	private static void queueUnload(int id) // 添加需要卸载
	{
		int i;                                    //加一层筛选
		if(loadCount>0){

			boolean found=false;
			for( i=loadCount-1; i>=0; --i )
			{
				if( loadList[i] == id ) 
				{
					found=true;
					break;
				}
			}

			if( found )
			{
				for( ;i<loadCount-1; ++i )
				{//删除loadList
					loadList[i] = loadList[i+1];
				}
				--loadCount;
				return;
			}
		}

		for( i=unloadCount-1; i>=0; --i )
		{ // 如果已经存在，直接返回
			if( unloadList[i] == id )
			{
				return;
			}
		}

		if( unloadCount == unloadList.length )
		{ // 扩充unloadList
			int[] grown = new int[unloadCount+10];
			System.arraycopy(unloadList, 0, grown, 0, unloadCount);
			unloadList = grown;
		}

		unloadList[unloadCount++] = id;
	}

	/*
	 * 当释放一张图像时主动调用 
	 */
	public static void releaseImage(String imageName) // 释放一张图像
	{
		int i;
		int j;  
		int index = -1;
		String baseName = imageName;
		i = 0;
		j = 0;

		int k = baseName.indexOf(".");
		if( k >= 0 ) 
		{
			baseName = baseName.substring(0, k);
		}

		for( ; ; ) // 是否已经加载过
		{
			if( i < loadedCount )
			{
				if (imageNames[j] != null && baseName.equals(imageNames[j]) && (-1 == imageTags[j]))
				{
					break;
				}

				if( imageNames[j] != null ) ++i; // 记录被访问过的数量
			}
			else
			{
				break;
			}

			++j;
			if( j == capacity ) break;
		}

		if( i == loadedCount )
		{
			System.out.println("Error: " + baseName + ".rsp not exist when deleteImage."); 

			return;
		}

		refCounts[j]--;
		if( refCounts[j] <= 0 ) 
		{
			queueUnload(j);  
		}
	}
	public static void releaseImage(int idx)
	{
		if( idx < 0 || idx >= refCounts.length ) return;

		refCounts[idx]--;
		if( refCounts[idx] <= 0 ) 
		{
			queueUnload(idx);  
		}
	}

	/*
	 * 按队列批量加载所有图像
	 */

	public final void loadPending()
	{
		int i;

		releaseQueued();
		for( i=loadCount-1; i>=0; --i )
		{ // 加载所有图像
			images[loadList[i]] = decodeImage(imageNames[loadList[i]], imageTags[loadList[i]]);
		}
		loadCount = 0;
	}

	public final void loadPendingAt(int idx)
	{
		if( idx > loadCount || idx < 0 ) return;
		--idx;
		if( idx == -1 )
		{
			releaseQueued();
			return;
		}

		images[loadList[idx]] = decodeImage(imageNames[loadList[idx]], imageTags[loadList[idx]]);
		if( idx == loadCount-1 ) loadCount = 0;
	}

	public final int loadImmediate(int imageID)
	{
		int i;

		if( loadCount == 0 )
		{
			System.out.println("Error: image " + imageNames[imageID] + ".rsp not found in load list."); 
			return -1;
		}

		for( i=loadCount-1; i>=0; --i )
		{
			if( loadList[i] == imageID ) break;
			if( i == 0 ) 
			{
				System.out.println("Error: image " + imageNames[imageID] + ".rsp not found in load list.");
				return -1;
			}
		}

		images[imageID] = decodeImage(imageNames[imageID], imageTags[imageID]);

		if( images[imageID] == null )
		{// 加载失败返回-1
			return -1;
		}

		for( ; i<loadCount-1; ++i )
		{
			loadList[i] = loadList[i+1];
		}
		--loadCount;
		return imageID;
	}

	public static void releaseQueued()
	{
		for( int i=unloadCount-1; i>=0; --i )
		{
			--loadedCount;
			images[unloadList[i]] = null;
			imageNames[unloadList[i]] = null;
			refCounts[unloadList[i]] = 0;
		}
		unloadCount = 0;
	}

	private Image decodeImage(String imageName, int tag)
	{	//从资源加载 .rsp 图像

		int i;  
		int k = imageName.indexOf(".");
		if( k >= 0 ) 
		{
			imageName = imageName.substring(0, k);
		}

		try
		{ 
			resStream = openResource(imageName + ".rsp");  
			if (resStream == null)
			{
				System.out.println(imageName + ".rsp not exist!");            
				return null;
			}

			buffer = new byte[8]; 
			new DataInputStream(resStream).readFully(buffer, 0, 8);
			readPos = 0;
			if( readInt() != 808594993 )
			{ // 校验版本号
				System.out.println("RSPacker version error.Please update your RSPacker.exe to version 1.20.");
				resStream.close();
				return null;
			}

			dataLength = readInt() + 16; // 16字节rsp头 

			buffer = null;
			buffer = new byte[dataLength]; 

			new DataInputStream(resStream).readFully(buffer, 16, dataLength-16);
			readPos = 0;
			resStream.close(); 
		}
		catch (IOException e)
		{ 
			System.out.println("Resource() error:" + e);
			try { resStream.close(); } catch (IOException e2) { }
			return null;
		}

		for(i=16; i<dataLength; i+=8)
		{// 解密数据
			buffer[i] = (byte)(~(buffer[i]-0xaa));
		}

		for( i=0; i<16; ++i )
		{ // Write pre-defined header
			buffer[i] = pngHeader[i]; 
		}

		if(tag>=0){
			applyPalette(imageName+"_"+tag);
		}
		System.gc();
		Image img = Image.createImage(buffer, 0, dataLength); //创建图像
		return img;
	}

	private void applyPalette(String imageName) //应用调色板
	{
		int i;
		int palPos=0;

		for( i=0; i<dataLength; ++i)
		{ // 查找调色板位置
			if( buffer[i]   == 0x50 && 
					buffer[i+1] == 0x4c &&
					buffer[i+2] == 0x54 &&
					buffer[i+3] == 0x45 )
			{
				palPos = i; // PLTE块开始位置
				break;
			}
		}
		if(palPos==0){
			return;
		}

		int palLength =   //调色板长度
			(((buffer[palPos-4] & 0xff) << 24) | 
			((buffer[palPos-3] & 0xff) << 16) | 
			((buffer[palPos-2] & 0xff) << 8) | 
			(buffer[palPos-1] & 0xff))+4;

		byte[] palArray=null;
		try{ 

			palStream = openResource("/pal/"+imageName+".pal");  
			if(palStream ==null) return;
			palArray = new byte[palLength];//存放新的调色板
			new DataInputStream(palStream).readFully(palArray, 0, palLength);
			palStream.close(); 
		}
		catch (IOException e){
			System.out.println("Resource() error:" + e);
			try { palStream.close(); } catch (IOException e2) { }
			return;
		}

		for( i=0; i<palLength; ++i )
		{
			buffer[palPos+4+i] = palArray[i]; // 应用新调色板
		}
	}

	/**
	 * 打开资源文件
	 */
	private synchronized InputStream openResource (final String res){
		return getClass().getResourceAsStream(res);
	}
	public static void clears()
	{
		resStream= null;
		palStream= null;
		dataLength= 0;
		buffer= null;
		readPos= 0;
		pngHeader= null;
		capacity= 0;
		loadedCount= 0;
		images= null;
		imageNames= null;
		imageTags= null;
		refCounts= null;
		loadCount= 0;
		loadList= null;
		unloadCount= 0;
		unloadList= null;
	}

}
